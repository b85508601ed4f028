package playlist;

import android.app.Application;

import app.data.table.MediaEntry;
import app.data2.MainThreadDispatcher;
import app.data2.PlaylistSource;
import app.data2.PlaylistTrackSource;
import app.data2.PlaylistUpdateTask;
import app.data2.Repositories;
import com.solbeto.pulse.Observable;

import java.util.ArrayList;
import java.util.List;

import app.model.Song;

public final class UserPlaylistViewModel extends PlaylistViewModel {
    public final PlaylistTrackSource trackSource;

    public UserPlaylistViewModel(Application application, MediaEntry stats) {
        super(application, stats);
        trackSource = new PlaylistTrackSource(stats);
    }

    /**
     * Lets go of the tracks (saving a reorder) and stores the stats in the playlist repository,
     * creating the shared repository on first use.
     */
    @Override
    public final void onCleared() {
        MainThreadDispatcher.dispatch(trackSource::release);
        if (Repositories.playlistSource == null) {
            Repositories.playlistSource = PlaylistSource.instance;
        }
        final PlaylistSource playlistSource = Repositories.playlistSource;
        MainThreadDispatcher.dispatch(() -> playlistSource.refresh(stats));
    }

    @Override
    public final void onPlaylistChanged(ArrayList<Song> songList) {
        // Stats are updated at once; the list reaches the track source later through the
        // dispatcher.
        updateStatsFrom(songList);
        MainThreadDispatcher.dispatch(() -> trackSource.appendSongs(songList));
    }

    @Override
    public final void clearAll() {
        MainThreadDispatcher.dispatch(new PlaylistUpdateTask(trackSource, 1));
        // Stats are zeroed and republished right away, even though the delete is dispatched.
        stats.duration = 0;
        stats.count = 0;
        statsObservable.setValue(stats);
    }

    @Override
    public final Observable<List<Song>> getItemsObservable() {
        return trackSource.getItems();
    }
}
