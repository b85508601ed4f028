/*
 * Keeps an album's tracks, single-track change events and the album itself in LiveValue fields for
 * the UI. The constructor and stopListening each start a ListenerRegistration in the background,
 * with kinds 0 and 1, and onItemAdded and onItemRemoved turn a reported track into a Change at its
 * place in the current track list. loadAlbum and sortLists query and sort off the main thread and
 * publish their results on it.
 */
package app.viewmodel;

import android.app.Application;
import android.provider.MediaStore;

import app.base.BaseViewModel;
import app.compat.SwitchRunnable;
import app.listener.AlbumSource;
import app.data2.ListenerRegistration;
import app.data2.Repositories;
import app.model.Album;
import app.model.Change;
import app.model.Song;
import app.query.SongQuery;
import app.ui.listeners.ListenerAdapter;
import app.util.ListSorter;
import app.util.ListUtils2;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public final class AlbumDetailsViewModel extends BaseViewModel implements AlbumSource {
    public final LiveValue<List<Song>> albumTracks = new LiveValue<>();
    public final LiveValue<Change<Song>> trackEvents = new LiveValue<>();
    public final LiveValue<Album> album = new LiveValue<>();

    public AlbumDetailsViewModel(Application application) {
        super(application, "AlbumDetails");
        // reading the field initialises Repositories first
        ArrayList listeners = Repositories.listeners;
        TaskRunner.runInBackground(new ListenerRegistration(this, 0));
    }

    @Override
    public final void onItemAdded(Song track) {
        int index = ListUtils2.findIndex(track, albumTracks.value, new ListenerAdapter(17));
        // -1 means the track is not in the current list, so no event is sent.
        if (index == -1) return;
        // The same index is given as both positions of the Change.
        trackEvents.setValue(new Change<>(2, track, index, index));
    }

    @Override
    public final void onItemRemoved(Song track) {
        // Searches from the end of the list, while onItemAdded searches from the start.
        int index = ListUtils2.findLastIndex(track, albumTracks.value, new ListenerAdapter(18));
        if (index == -1) return;
        trackEvents.setValue(new Change<>(3, track, index, index));
    }

    @Override
    public final void stopListening() {
        // reading the field initialises Repositories first
        ArrayList listeners = Repositories.listeners;
        TaskRunner.runInBackground(new ListenerRegistration(this, 1));
    }

    @Override
    public final void sortLists() {
        TaskRunner.runInBackground(() -> {
            List<Song> tracks = albumTracks.value;
            // Nothing is posted before the tracks are loaded; a sorted copy replaces them.
            if (tracks == null || tracks.isEmpty()) return;
            // Sorting a copy leaves the list now held by albumTracks unchanged until the main
            // thread swaps in the sorted one.
            ArrayList<Song> items = new ArrayList<>(tracks);
            ListSorter.sortSongs(items, listSortOrder);
            TaskRunner.runOnMainThread(new SwitchRunnable(19, this, items));
        });
    }

    // Loads an album's tracks in listSortOrder and the album; ConsumerAdapter 0 and 1 publish them
    public final void loadAlbum(long albumId) {
        TaskRunner.runInBackground(() -> {
            // Selects tracks whose ALBUM_ID equals albumId ordered by track number, then re-sorts
            // them by listSortOrder, so that order is the one published.
            List<Song> tracks = SongQuery.query(PulseApp.context, MediaStore.Audio.Media.ALBUM_ID + " = ?",
                    new String[]{String.valueOf(albumId)}, MediaStore.Audio.Media.TRACK);
            ListSorter.sortSongs(tracks, listSortOrder);
            // The album, artist and year fields come from the first track after sorting; with no
            // tracks the album is null.
            Song first = tracks.isEmpty() ? null : tracks.get(0);
            Album album = first == null ? null : new Album(albumId, first.album, first.artist, first.year);
            // ConsumerAdapter drops empty track lists and a null album, so an album with no tracks
            // leaves the previous values in place.
            TaskRunner.runOnMainThread(() -> {
                new ConsumerAdapter(this, 0).accept(tracks);
                new ConsumerAdapter(this, 1).accept(album);
            });
        });
    }
}
