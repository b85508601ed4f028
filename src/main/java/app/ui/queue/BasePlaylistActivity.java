package app.ui.queue;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.ui.MusicSelectorActivity;
import com.solbeto.pulse.views.MediaArtImageView;
import com.solbeto.pulse.views.ModernToolbar;
import com.solbeto.pulse.views.SmartRecyclerView;
import com.solbeto.pulse.views.TintableMaterialButton;

import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity;
import app.data.table.MediaEntry;
import app.list.MutableListAdapter;
import app.model.Song;
import app.util.ListUtils;
import app.util.ListUtils2;
import playback.QueueManager;
import playlist.LiveSourceViewModel;
import playlist.PlaylistViewModel;
import playlist.PlaylistViewModelFactory;

/**
 * The one base of the list screens (play queue, user playlist, favorites, history): a toolbar with
 * the title, its stats and back, the list's artwork and actions, the list with its empty state,
 * and the main action over it. A subclass sets viewModel in initialize; from onSetup on, the
 * view model's list is shown.
 */
public abstract class BasePlaylistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public PlaylistViewModel viewModel;
    public ModernToolbar toolbar;
    public MediaArtImageView artworkView;
    public LinearLayout actions;
    public SwipeRefreshLayout refreshLayout;
    public SmartRecyclerView recyclerView;
    public TextView emptyView;
    public ExtendedFloatingActionButton mainButton;
    public MutableListAdapter listAdapter;
    // The songs picked in the music selector come back to onItemsLoaded
    public final ActivityResultLauncher<Intent> selectorLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                if (result.getResultCode() == RESULT_OK && data != null)
                    onItemsLoaded(data.getParcelableArrayListExtra(MusicSelectorActivity.EXTRA_SONGS));
            });

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_playlist);
        toolbar = findViewById(R.id.playlist_toolbar);
        // The options menus of the queue and user playlist show in the toolbar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIconOnClickListener(view -> finish());
        artworkView = findViewById(R.id.playlist_art);
        actions = findViewById(R.id.playlist_actions);
        refreshLayout = findViewById(R.id.playlist_refresh);
        refreshLayout.setOnRefreshListener(this);
        emptyView = findViewById(R.id.playlist_empty);
        mainButton = findViewById(R.id.playlist_main_action);
        recyclerView = findViewById(R.id.rv_playlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = initRecyclerView(recyclerView);
        addActions();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Without a view model (a user playlist opened with no playlist) nothing is shown
        if (viewModel == null) return;
        onSetup(savedInstanceState);
        viewModel.getItemsObservable().observe(this, items -> onItemsChanged((List<Song>) items));
    }

    /**
     * Runs once the subclass has its view model and before its list is observed. Only a list read
     * from a table (favorites, history) is reloaded by a pull; the toolbar shows the track count
     * and length.
     */
    public void onSetup(Bundle savedInstanceState) {
        refreshLayout.setEnabled(viewModel instanceof LiveSourceViewModel);
        viewModel.statsObservable.observe(this, value -> {
            MediaEntry stats = (MediaEntry) value;
            toolbar.setSubtitle(getString(R.string.playlist_info, getResources().getQuantityString(R.plurals.track_count,
                    stats.count, stats.count), ListUtils2.formatDuration(stats.duration)));
        });
    }

    public abstract MutableListAdapter initRecyclerView(SmartRecyclerView recyclerView);

    public abstract void addActions();

    // The list as the view model holds it, with the empty state and the artwork
    public void onItemsChanged(List<Song> items) {
        refreshLayout.setRefreshing(false);
        submitItems(items);
        showEmptyState(items == null || items.isEmpty());
        ListUtils.loadArtwork(artworkView, items);
    }

    // Favorites and history take theirs through CallbackDispatcher 22 instead
    public void submitItems(List<Song> items) {
        listAdapter.submitList(items);
    }

    // Songs picked to add, appended by the view model
    public void onItemsLoaded(ArrayList items) {
        viewModel.onPlaylistChanged(items);
    }

    // Favorites and history reload their table; elsewhere the pull is off
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
    }

    public void setScreenTitle(String title) {
        setTitle(title);
    }

    // A list screen's view model takes the playlist whose stats it keeps
    public final <T extends PlaylistViewModel> T obtainViewModel(Class<T> modelClass, MediaEntry stats) {
        return new ViewModelProvider(this, new PlaylistViewModelFactory(getApplication(), stats)).get(modelClass);
    }

    public void showEmptyState(boolean empty) {
        emptyView.setText(emptyMessage());
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public SpannableString emptyMessage() {
        return new SpannableString(getString(R.string.nothing_to_show));
    }

    public void setMainAction(View.OnClickListener listener) {
        mainButton.setOnClickListener(listener);
        mainButton.setVisibility(View.VISIBLE);
    }

    public void addTextAction(String text, View.OnClickListener listener) {
        TintableMaterialButton button = new TintableMaterialButton(this, null);
        button.setText(text);
        button.setOnClickListener(listener);
        actions.addView(button);
    }

    public void addIconAction(String label, int icon, View.OnClickListener listener) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(icon);
        button.setContentDescription(label);
        button.setOnClickListener(listener);
        actions.addView(button);
    }

    // Plays list from index in place of the queue
    public void playItems(int index, List<Song> list) {
        QueueManager.Holder.INSTANCE.replaceQueue(index, list);
    }

    public void playItem(int index) {
        playItems(index, listAdapter.items);
    }

    // A tapped row plays
    public void onItemClick(int position) {
        playItem(position);
    }

    public void shufflePlay(List<Song> list) {
        playItems(0, ListUtils.shuffledCopy(list));
    }

    @Override
    public void applyTint(int color) {
        ColorStateList tint = ColorStateList.valueOf(color);
        mainButton.setBackgroundTintList(tint);
        refreshLayout.setColorSchemeColors(color);
        recyclerView.setTintColor(color);
        for (int i = 0; i < actions.getChildCount(); i++) {
            View action = actions.getChildAt(i);
            if (action instanceof TintableMaterialButton) ((TintableMaterialButton) action).setTintColor(color);
            else if (action instanceof ImageButton) ((ImageButton) action).setImageTintList(tint);
        }
    }
}
