package com.solbeto.pulse.activities.playlist;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.material.snackbar.Snackbar;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.views.SmartRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.table.MediaEntry;
import app.info.MediaInfo;
import app.list.MutableListAdapter;
import app.listener.ItemListener;
import app.media.MediaConnection;
import app.model.Song;
import app.playback.PlaybackManager;
import app.ui.playlist.PlayingPlaylistAdapter;
import app.ui.queue.BasePlaylistActivity;
import app.ui.queue.DialogClickListener;
import app.ui.queue.PlaylistClickListener;
import app.ui.queue.QueueCallbacks;
import callbacks.ListEditListener;

import playlist.QueueViewModel;

/**
 * Screen for the current play queue. The rows are the queue held by queueViewModel, and
 * onItemsLoaded and the clear-all option both change it through that view model.
 */
public class PlayingQueuePlaylist extends BasePlaylistActivity implements ItemListener<Song>, MediaConnection.Callback, ListEditListener {
    public static final int DEFAULT_VALUE;
    public QueueViewModel queueViewModel;
    public PlayingPlaylistAdapter adapter;
    public MediaConnection mediaConnection;
    public final PlaybackManager controls = PlaybackManager.Holder.INSTANCE;
    public boolean firstLoad = true;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        viewModel = queueViewModel = obtainViewModel(QueueViewModel.class, new MediaEntry(getString(R.string.current_queue)));
        setScreenTitle(getString(R.string.current_queue));
        // Playback state and the current item come from the media connection, the rows from the
        // view model; each can change without the others.
        mediaConnection = new MediaConnection(this, this);
    }

    @Override
    public final MutableListAdapter initRecyclerView(SmartRecyclerView recyclerView) {
        PlayingPlaylistAdapter adapter = new PlayingPlaylistAdapter(getLayoutInflater(), this);
        this.adapter = adapter;
        adapter.attachToRecyclerView(recyclerView, false);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public final void onItemsChanged(List<Song> items) {
        super.onItemsChanged(items);
        // The current row is marked once the list is in; only the first load scrolls to it.
        TaskRunner.runOnMainThread(new QueueCallbacks(0, this, firstLoad ? recyclerView.getLayoutManager() : null));
        firstLoad = false;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        // Picked songs are appended after the queue rather than replacing it.
        queueViewModel.onPlaylistChanged(items);
    }

    @Override
    public final void addActions() {
        // The int argument selects which action the listener performs.
        setMainAction(new PlaylistClickListener(this, 0));
        addIconAction(getString(R.string.add), R.drawable.ic_playlist_add, new PlaylistClickListener(this, 2));
        addTextAction(getString(R.string.play), new PlaylistClickListener(this, 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_queue_options, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Clear all empties the queue and its stats. This method returns true for every item,
        // handled or not.
        if (item.getItemId() == R.id.menu_action_clear_all) {
            queueViewModel.clearAll();
        }
        return true;
    }

    // A tapped row plays in the queue as it stands
    @Override
    public final void playItem(int index) {
        controls.controller.playAt(index);
    }

    // Rows have no long press here
    @Override
    public final void onItemLongClick(int position) {
    }

    @Override
    public final void onItemMoved(int from, int to) {
        queueViewModel.moveItem(from, to);
    }

    // The swiped song leaves the queue; the snackbar's undo (DialogClickListener 0) puts it back
    @Override
    public final void onItemDismissed(int position, Song song) {
        queueViewModel.queue.remove(position);
        queueViewModel.addStats(-1, -song.duration);
        Snackbar.make(recyclerView, getString(R.string.removed_from_list, song.title), Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new DialogClickListener(position, 0, this, song)).show();
    }

    @Override
    public final void onConnected(MediaController controller) {
        new QueueCallbacks(0, this, null).run();
    }

    @Override
    public final void onMediaInfoChanged(MediaInfo info) {
        new QueueCallbacks(0, this, null).run();
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackState state) {
        adapter.setPlaybackState(state);
    }

    @Override
    public final void applyTint(int color) {
        super.applyTint(color);
        adapter.setTint(color);
    }
}
