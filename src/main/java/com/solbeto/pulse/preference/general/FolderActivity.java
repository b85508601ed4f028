package com.solbeto.pulse.preference.general;

import com.solbeto.pulse.TaskRunner;

import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b4.ArtworkListener;
import b4.ArtworkItem;

import b5.ClickListener;
import b5.FolderAdapter;
import b5.FolderRepository;
import b5.FolderViewModel;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.ArtworkView;

import com.solbeto.pulse.LiveValue;

import app.activity.BaseActivity;

import g.Task;

import m.SelectionHelper;

import n0.ResultObserver;

import app.viewmodel.LiveDataObserver;

/**
 * Folder chooser. Clicking a row toggles its selection, and most ArtworkListener callbacks are
 * left empty.
 */
public class FolderActivity extends BaseActivity implements ArtworkListener {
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
        // setHasFixedSize tells RecyclerView that content changes do not alter its size, which
        // lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        FolderAdapter adapter = new FolderAdapter(this, this, (byte) 0);
        recyclerView.setAdapter(adapter);
        // The selection helper wraps both the list and its adapter, so toggling and tinting can
        // redraw the affected rows.
        selectionHelper = new SelectionHelper(recyclerView, adapter);
        FolderViewModel model = viewModel;
        // Load the folders only once per view model
        if (model.folders == null) {
            // folders is assigned before the task starts. This means the callback has a target,
            // and the subscribe below never sees null.
            LiveValue folders = model.folders = new LiveValue();
            LiveDataObserver callback = new LiveDataObserver(folders, 12);
            FolderRepository repository = model.repository;
            TaskRunner.execute(new Task(repository, 22, callback));
        }
        // This subscription is made on every initialize, so a newly built adapter still receives
        // folders already loaded into the view model.
        model.folders.subscribe(this, new ResultObserver(28, adapter));
    }

    @Override
    public final void applyTint(int color) {
        doneButton.setBackgroundTintList(ColorStateList.valueOf(color));
        SelectionHelper helper = selectionHelper;
        helper.tintColor = color;
        // The tint changes only after refresh(), so the colour used for already selected rows is
        // updated.
        helper.refresh();
    }

    @Override
    public final void onInteraction(ArtworkView artworkView, int position) {
    }

    @Override
    public final void onArtworkLoaded(ArtworkItem item) {
    }

    @Override
    public final boolean onItemMoved(int from, int to) {
        // Returns false; nothing is moved here.
        return false;
    }

    @Override
    public final void onItemSwiped(int position) {
    }

    @Override
    public final void onItemCleared(int position) {
    }

    @Override
    public final void onItemClick(int position) {
        // A click only flips the selection at that position. The done button is handled
        // separately.
        selectionHelper.toggle(position);
    }
}
