package playlists;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.data2.PlaylistSource;
import app.data2.Repositories;

/**
 * The stored playlists of the playlist pages: the playlist repository that every screen shares.
 */
public final class PlaylistsViewModel extends AndroidViewModel {
    public final PlaylistSource source;

    public PlaylistsViewModel(Application application) {
        super(application);
        if (Repositories.playlistSource == null) {
            Repositories.playlistSource = PlaylistSource.instance;
        }
        source = Repositories.playlistSource;
    }
}
