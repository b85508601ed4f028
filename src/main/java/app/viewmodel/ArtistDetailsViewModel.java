/*
 * Keeps an artist's tracks, single-track change events and albums in LiveValue fields for the UI,
 * starting a ListenerRegistration in the background at construction and again in stopListening.
 * Loading and re-sorting run on background threads; SortTask and PostListUpdate carry the work,
 * with kind 0 for tracks and 1 for albums, and the lists are set on the main thread.
 */
package app.viewmodel;

import android.app.Application;
import android.provider.MediaStore;

import app.base.BaseViewModel;
import app.listener.AlbumSource;
import app.data2.ListenerRegistration;
import app.data2.Repositories;
import app.loader.AlbumsLoader;
import app.model.Album;
import app.model.Change;
import app.model.Song;
import app.query.SongQuery;
import app.ui.listeners.ListenerAdapter;
import app.util.ListSorter;
import app.util.ListUtils2;
import app.util.PreferenceUtils;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.TaskRunner;

import sort.SortOrder;

import java.util.ArrayList;
import java.util.List;

public final class ArtistDetailsViewModel extends BaseViewModel implements AlbumSource {
    public final LiveValue<List<Song>> artistTracks = new LiveValue<>();
    public final LiveValue<Change<Song>> trackEvents = new LiveValue<>();
    public final LiveValue<List<Album>> albums = new LiveValue<>();
    /**
     * Read once at construction from the SortOrder preferences under the key ArtistDetails,
     * falling back to TITLE_ASC's value.
     */
    public SortOrder sortOrder = SortOrder.fromValue(PreferenceUtils.getPreferences("SortOrder").getInt("ArtistDetails", SortOrder.TITLE_ASC.value));

    public ArtistDetailsViewModel(Application application) {
        super(application, "ArtistDetailsTracks");
        // reading the field initialises Repositories first
        ArrayList listeners = Repositories.listeners;
        TaskRunner.runInBackground(new ListenerRegistration(this, 0));
    }

    @Override
    public final void onItemAdded(Song track) {
        int index = ListUtils2.findIndex(track, artistTracks.value, new ListenerAdapter(19));
        // A track not found in artistTracks gives -1 and produces no event.
        if (index == -1) return;
        trackEvents.setValue(new Change<>(2, track, index, index));
    }

    @Override
    public final void onItemRemoved(Song track) {
        // Searches from the end of the list, while onItemAdded searches from the start.
        int index = ListUtils2.findLastIndex(track, artistTracks.value, new ListenerAdapter(20));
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
        // Only kind 0 is started, so this re-sorts the track list alone; albums keep their order.
        TaskRunner.runInBackground(new SortTask(this, 0));
    }

    // Loads an artist's tracks and albums in listSortOrder; PostListUpdate 0 and 1 publish them
    public final void loadArtist(String artist) {
        TaskRunner.runInBackground(() -> {
            // Tracks whose ARTIST equals the given name, queried in title order and copied into an
            // ArrayList that sortSongs then reorders in place.
            ArrayList<Song> tracks = new ArrayList<>(SongQuery.query(PulseApp.context,
                    MediaStore.Audio.Media.ARTIST + " = ?", new String[]{artist}, SongQuery.BY_TITLE));
            // Albums are derived from the tracks before either list is sorted.
            ArrayList<Album> albums = AlbumsLoader.albumsOf(tracks);
            ListSorter.sortSongs(tracks, listSortOrder);
            ListSorter.sortAlbums(albums, listSortOrder);
            // Tracks are queued for the main thread before albums, as two separate runnables.
            TaskRunner.runOnMainThread(new PostListUpdate(this, tracks, 0));
            TaskRunner.runOnMainThread(new PostListUpdate(this, albums, 1));
        });
    }
}
