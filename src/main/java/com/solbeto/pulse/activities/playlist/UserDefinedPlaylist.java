package com.solbeto.pulse.activities.playlist;

import com.solbeto.pulse.TaskRunner;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.snackbar.Snackbar;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.SmartRecyclerView;

import com.solbeto.pulse.LiveValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.compat.ArgRunnable;
import app.data.table.MediaEntry;
import app.data2.PlaylistTrackSource;
import app.list.MutableListAdapter;
import app.listener.ItemListener;
import app.model.Song;
import app.ui.playlist.PlaylistListAdapter;
import app.ui.queue.BasePlaylistActivity;
import app.ui.queue.DialogClickListener;
import app.ui.queue.UserPlaylistClickListener;
import callbacks.ListEditListener;

import playlist.PlaylistViewModel;
import playlist.UserPlaylistViewModel;

/**
 * Screen for one user playlist, which is passed in through the "Playlist" extra. Items are shown
 * from the view model's track source and written back through it.
 */
public class UserDefinedPlaylist extends BasePlaylistActivity implements ItemListener<Song>, ListEditListener {
    public static final int DEFAULT_VALUE;
    public UserPlaylistViewModel playlistViewModel;
    public PlaylistListAdapter adapter;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without a "Playlist" extra nothing is set up: viewModel stays null and no observer is
        // attached.
        MediaEntry playlist = extras == null ? null : extras.getParcelable("Playlist");
        if (playlist == null) return;
        UserPlaylistViewModel model = obtainViewModel(UserPlaylistViewModel.class, playlist);
        viewModel = model;
        playlistViewModel = model;
        setScreenTitle(playlist.title);
    }

    @Override
    public final MutableListAdapter initRecyclerView(SmartRecyclerView recyclerView) {
        recyclerView.setAdapter(adapter = new PlaylistListAdapter(getLayoutInflater(), this));
        adapter.attachToRecyclerView(recyclerView, false);
        return adapter;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        PlaylistViewModel model = viewModel;
        // The incoming list is copied so that items stays unchanged for the view model. For
        // example, if the shown items are [A, B] and the loaded ones are [C], then [A, B, C] is
        // displayed but only [C] is handed to the view model.
        ArrayList updatedItems = new ArrayList<>(items);
        LiveValue liveItems = (LiveValue) model.getItemsObservable();
        List<Song> current = adapter.items;
        if (current != null) {
            // Keep the items already in the playlist ahead of the new ones
            updatedItems.addAll(0, current);
        }
        // The displayed list is updated before the new items are handed off.
        liveItems.setValue(updatedItems);
        model.onPlaylistChanged(items);
    }

    @Override
    public final void addActions() {
        // The int argument selects which action the listener performs.
        setMainAction(new UserPlaylistClickListener(this, 0));
        addIconAction(getString(R.string.add), R.drawable.ic_playlist_add, new UserPlaylistClickListener(this, 2));
        addTextAction(getString(R.string.play), new UserPlaylistClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_playlist_options, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_clear_duplicates) {
            return true;
        }
        if (item.getItemId() == R.id.menu_action_clear_all) {
            PlaylistViewModel model = viewModel;
            // Setting null empties the displayed list. onItemsLoaded treats null as no current
            // items, so the next addition starts from an empty list.
            model.getItemsObservable().notifyObservers(null);
            model.clearAll();
        }
        return true;
    }

    // Rows have no long press here
    @Override
    public final void onItemLongClick(int position) {
    }

    // The new order is stored when the screen goes (PlaylistUpdateTask 0)
    @Override
    public final void onItemMoved(int from, int to) {
        PlaylistTrackSource source = playlistViewModel.trackSource;
        Collections.swap(source.tracks, from, to);
        source.changed = true;
    }

    // The swiped song's row is deleted; the snackbar's undo (DialogClickListener 1) stores it again
    @Override
    public final void onItemDismissed(int position, Song song) {
        playlistViewModel.addStats(-1, -song.duration);
        TaskRunner.execute(new ArgRunnable(position, 2, playlistViewModel.trackSource));
        Snackbar.make(recyclerView, getString(R.string.removed_from_list, song.title), Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new DialogClickListener(position, 1, this, song)).show();
    }

    @Override
    public final void applyTint(int color) {
        super.applyTint(color);
        adapter.touchCallback.tintColor = color;
    }

}
