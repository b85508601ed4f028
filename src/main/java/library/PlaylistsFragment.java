package library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.Observable;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.SmartRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.controller.PlaylistsController;
import app.dispatch.CallbackDispatcher;
import app.picker.PlaylistPicker;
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
        return inflater.inflate(R.layout.fragment_playlists, container, false);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        playlistModel = getViewModel(PlaylistsViewModel.class);
        adapter = new PlaylistCardAdapter(getLayoutInflater(), new PlaylistsController(this));
        SmartRecyclerView list = parentView.findViewById(R.id.rv_playlists);
        adapter.attachToRecyclerView(list, false);
        list.setAdapter(adapter);
        // New playlists are created by name in the picker, here with no songs to add
        parentView.findViewById(R.id.playlists_new).setOnClickListener(v -> {
            PlaylistPicker picker = new PlaylistPicker();
            Bundle songs = new Bundle();
            songs.putParcelableArrayList("Songs", new ArrayList<>());
            picker.setArguments(songs);
            picker.show(getParentFragmentManager(), "PlaylistPicker");
        });
        playlistModel.source.getItems().observe(getViewLifecycleOwner(), items -> adapter.submitList((List) items));
        Observable changes = playlistModel.source.getChanges();
        // Only later changes: the cards start from the current list
        changes.observe(getViewLifecycleOwner(), new CallbackDispatcher(5, adapter), changes.version);
    }
}
