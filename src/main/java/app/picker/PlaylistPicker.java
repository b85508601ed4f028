/*
 * onViewCreated binds the activity's shared PlaylistsViewModel, fills the names from the source's
 * items and applies later edits through CallbackDispatcher 15. The add button hands the typed name
 * to callback and clears the field. Picking a row dispatches the songs appended at the playlist's
 * current count, grows the entry's totals, dispatches the changed entry back to the source and
 * closes the sheet.
 */
package app.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.Observable;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import java.util.ArrayList;
import java.util.List;

import app.data.table.MediaEntry;
import app.data2.ItemTask;
import app.data2.ListUpdateTask;
import app.data2.MainThreadDispatcher;
import app.dispatch.CallbackDispatcher;
import app.listener.ItemSelectListener;
import app.model.Song;
import app.ui.listeners.ListenerAdapter;
import app.ui.playlist.PlaylistNameAdapter;
import app.ui.sheets.ListSheet;
import app.util.ListUtils;
import playlists.PlaylistsViewModel;

/**
 * Adds the songs of the "Songs" argument to a playlist picked by name; a new playlist may be
 * created here by name. The names follow the repository's changes.
 */
public final class PlaylistPicker extends ListSheet implements ItemSelectListener {
    /**
     * ListenerAdapter kind 0 serves as the sheet's callback; its addEntry receives each typed
     * name.
     */
    public final ListSheet.Callback callback = new ListenerAdapter(0);
    public PlaylistsViewModel playlistModel;
    public PlaylistNameAdapter adapter;
    public TintableMaterialButton addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_playlist_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        playlistModel = new ViewModelProvider(requireActivity()).get(PlaylistsViewModel.class);
        adapter = new PlaylistNameAdapter(getLayoutInflater(), this);
        RecyclerView list = view.findViewById(R.id.rv_playlist_names);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Each full list replaces the adapter's rows; the raw cast drops the element type for
        // submitList.
        playlistModel.source.getItems().observe(getViewLifecycleOwner(), items -> adapter.submitList((List) items));
        Observable changes = playlistModel.source.getChanges();
        // Only later changes: the names start from the current list
        changes.observe(getViewLifecycleOwner(), new CallbackDispatcher(15, adapter), changes.version);
        EditText name = view.findViewById(R.id.playlist_name_input);
        addButton = view.findViewById(R.id.playlist_name_add);
        addButton.setOnClickListener(v -> {
            callback.addEntry(String.valueOf(name.getText()));
            name.setText(null);
        });
    }

    @Override
    public void onItemSelected(int position) {
        MediaEntry entry = adapter.getItem(position);
        ArrayList<Song> songs = requireArguments().getParcelableArrayList("Songs");
        // The songs go after the playlist's tracks, and its stats grow by them
        MainThreadDispatcher.dispatch(new ListUpdateTask(entry.count, songs, entry));
        // The update above already read entry.count as its insert position, so growing it must
        // come after: with 5 tracks and 2 songs, they go in from position 5 and count becomes 7.
        entry.duration += ListUtils.sumDuration(songs);
        entry.count += songs.size();
        // The same entry object, now holding the new totals, goes to the playlists source.
        MainThreadDispatcher.dispatch(new ItemTask(playlistModel.source, entry, 0));
        dismiss();
    }

    @Override
    public void applyTint(int color) {
        // Only the add button takes the accent color.
        addButton.setTintColor(color);
    }
}
