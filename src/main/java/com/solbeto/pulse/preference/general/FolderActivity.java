/*
 * Lets the user pick folders from a list, with the choice held in SelectionHelper. initialize
 * wires the toolbar and the done button to ClickListener and feeds the folder rows from
 * FolderViewModel into the adapter. It then feeds the stored folders from BlacklistViewModel into
 * the helper, so matching rows start ticked. Tinting and row clicks both go through the helper, so
 * it must be built before either can happen.
 */
package com.solbeto.pulse.preference.general;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbeto.pulse.R;
import app.activity.BaseActivity;
import app.listener.ItemListener;
import app.lists.FolderViewModel;
import app.model.PathItem;
import app.ui.BlacklistViewModel;

/**
 * Folder chooser. Clicking a row toggles its selection, and the other ItemListener callbacks are
 * left empty.
 */
public class FolderActivity extends BaseActivity implements ItemListener<PathItem> {
    public static final int DEFAULT_VALUE;
    public FloatingActionButton doneButton;
    public SelectionHelper selectionHelper;
    public FolderViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_folder_chooser);
        viewModel = (FolderViewModel) obtainViewModel(FolderViewModel.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.material_toolbar);
        toolbar.setTitle(R.string.select_folders);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(new ClickListener(this, 0));
        doneButton = (FloatingActionButton) findViewById(R.id.fab_done);
        doneButton.setOnClickListener(new ClickListener(this, 1));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_folder_chooser);
        // Tells the RecyclerView that item changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        FolderAdapter adapter = new FolderAdapter(getLayoutInflater(), this);
        recyclerView.setAdapter(adapter);
        // Built from the same RecyclerView and adapter so it can reach the rows on screen; it must
        // exist before the folders subscription below.
        selectionHelper = new SelectionHelper(recyclerView, adapter);
        FolderViewModel model = viewModel;
        model.items.subscribe(this, adapter);
        // The stored folders come after the rows and tick theirs
        obtainViewModel(BlacklistViewModel.class).folders.subscribe(this, selectionHelper);
    }

    @Override
    public final void applyTint(int color) {
        doneButton.setBackgroundTintList(ColorStateList.valueOf(color));
        SelectionHelper helper = selectionHelper;
        helper.tintColor = color;
        // The new color is stored first, so the refresh redraws the rows with it.
        helper.refresh();
    }

    // Rows are not long pressed, moved or swiped here.
    @Override
    public final void onItemLongClick(int position) {
    }

    @Override
    public final void onItemMoved(int from, int to) {
    }

    @Override
    public final void onItemDismissed(int position, PathItem item) {
    }

    @Override
    public final void onItemClick(int position) {
        // Each click flips the row at that position, so a second click on the same row undoes the
        // first.
        selectionHelper.toggle(position);
    }
}
