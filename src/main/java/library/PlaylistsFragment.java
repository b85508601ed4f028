package library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solbeto.pulse.Observable;
import com.solbeto.pulse.views.SmartRecyclerView;

import java.util.List;

import app.controller.PlaylistsController;
import app.dispatch.CallbackDispatcher;
import app.ui.playlist.PlaylistCardAdapter;
import callbacks.ListEditListener;
import playlists.PlaylistPickerFragment;
import playlists.PlaylistsViewModel;

/**
 * The stored playlists as cards; PlaylistsController handles their gestures. The cards follow the
 * repository's changes (CallbackDispatcher 5), so a playlist created, renamed or deleted anywhere
 * shows here.
 */
public final class PlaylistsFragment extends PlaylistPickerFragment implements ListEditListener {
    public PlaylistCardAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SmartRecyclerView list = new SmartRecyclerView(inflater.getContext(), null);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        playlistModel = getViewModel(PlaylistsViewModel.class);
        adapter = new PlaylistCardAdapter(getLayoutInflater(), new PlaylistsController(this));
        adapter.attachToRecyclerView((SmartRecyclerView) parentView, false);
        ((SmartRecyclerView) parentView).setAdapter(adapter);
        playlistModel.source.getItems().observe(getViewLifecycleOwner(), items -> adapter.submitList((List) items));
        Observable changes = playlistModel.source.getChanges();
        CallbackDispatcher onChange = new CallbackDispatcher(5, adapter);
        changes.observe(getViewLifecycleOwner(), onChange);
        // Only later changes: the cards start from the current list
        changes.findWrapper(onChange).version = changes.version;
    }
}
