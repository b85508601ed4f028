package sheets;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.views.SmartRecyclerView;

import java.util.List;

import app.data.table.MediaEntry;
import app.info.MediaInfo;
import app.listener.ItemListener;
import app.media.MediaConnection;
import app.model.Song;
import app.ui.base.BaseSheet;
import app.ui.playlist.PlayingPlaylistAdapter;
import app.ui.queue.DialogClickListener;
import app.ui.queue.QueueCallbacks;
import callbacks.ListEditListener;
import playlist.PlaylistViewModelFactory;
import playlist.QueueViewModel;

/**
 * The play queue in a bottom sheet: the current song marked, a tapped song played, rows dragged to
 * reorder and swiped away with an undo (DialogClickListener 3).
 */
public class QueueSheet extends BaseSheet implements ItemListener<Song>, MediaConnection.Callback, ListEditListener {
    public QueueViewModel queueViewModel;
    public PlayingPlaylistAdapter adapter;
    public MediaConnection mediaController;
    public SmartRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return recyclerView = new SmartRecyclerView(inflater.getContext(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        queueViewModel = new ViewModelProvider(requireActivity(), new PlaylistViewModelFactory(requireActivity().getApplication(),
                new MediaEntry(getString(R.string.current_queue)))).get(QueueViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlayingPlaylistAdapter(getLayoutInflater(), this);
        adapter.attachToRecyclerView(recyclerView, false);
        recyclerView.setAdapter(adapter);
        mediaController = new MediaConnection(requireContext(), this);
        // The current row is marked once the list is in (QueueCallbacks runs kinds other than 0 on a sheet)
        queueViewModel.getItemsObservable().observe(getViewLifecycleOwner(), items -> {
            adapter.submitList((List<Song>) items);
            TaskRunner.runOnMainThread(new QueueCallbacks(4, this, layoutManager));
        });
    }

    @Override
    public void onItemClick(int position) {
        mediaController.controls.controller.playAt(position);
    }

    // Rows have no long press here
    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemMoved(int from, int to) {
        queueViewModel.moveItem(from, to);
    }

    @Override
    public void onItemDismissed(int position, Song song) {
        queueViewModel.queue.remove(position);
        queueViewModel.addStats(-1, -song.duration);
        Snackbar.make(recyclerView, getString(R.string.removed_from_list, song.title), Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, new DialogClickListener(position, 3, this, song)).show();
    }

    @Override
    public void onConnected(MediaController controller) {
        adapter.setPlaybackState(mediaController.getState());
    }

    @Override
    public void onMediaInfoChanged(MediaInfo info) {
        adapter.setCurrentPosition(queueViewModel.queue.index);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        adapter.setPlaybackState(state);
    }

    @Override
    public void applyTint(int color) {
        adapter.setTint(color);
        recyclerView.setTintColor(color);
    }
}
