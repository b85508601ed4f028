/*
 * Keeps one process-wide database object that builds its SQLite helper from the application
 * context and creates data-access objects only when first asked for. The singleton and each DAO
 * getter use double-checked locking on the shared static lock. A volatile read returns an object
 * that is already built without locking, and otherwise the lock ensures that only one object is
 * constructed. Only the directory, history and playlist-track DAOs have getters in this class.
 */
package app.data;

import com.solbeto.pulse.PulseApp;

import app.data.dao.DirectoryDao;
import app.data.dao.FavoriteDao;
import app.data.dao.HistoryDao;
import app.data.dao.PlaylistDao;
import app.data.dao.PlaylistTrackDao;
import app.data.dao.PreviousPlaylistTrackDao;

import storage.DatabaseHolder;

public final class AppDatabase extends DatabaseHolder {

    public static volatile AppDatabase instance;
    /**
     * Guards the singleton and every lazy DAO field, so creating a DAO also waits on any instance
     * creation in progress.
     */
    public static final Object lock = new Object();

    public volatile FavoriteDao favoriteDao;
    public volatile HistoryDao historyDao;
    public volatile PlaylistDao playlistDao;
    public volatile PlaylistTrackDao playlistTrackDao;
    public volatile PreviousPlaylistTrackDao previousPlaylistTrackDao;

    public volatile DirectoryDao directoryDao;

    @Override
    public final AppSqliteHelper createHelper() {
        // PulseApp.instance must already be set when the helper is first created, or this throws.
        return new AppSqliteHelper(PulseApp.instance.getApplicationContext());
    }

    public static AppDatabase getInstance() {
        if (instance != null) return instance;

        synchronized (lock) {
            if (instance == null) {
                instance = new AppDatabase();
            }
            return instance;
        }
    }

    public final DirectoryDao getDirectoryDao() {
        // Fast path: once the volatile field is set, callers skip the lock entirely.
        if (directoryDao != null) return directoryDao;

        synchronized (lock) {
            if (directoryDao == null) {
                directoryDao = new DirectoryDao(this);
            }
            return directoryDao;
        }
    }

    public final HistoryDao getHistoryDao() {
        if (historyDao != null) return historyDao;

        synchronized (lock) {
            if (historyDao == null) {
                historyDao = new HistoryDao(this);
            }
            return historyDao;
        }
    }

    public final PlaylistTrackDao getPlaylistTrackDao() {
        if (playlistTrackDao != null) return playlistTrackDao;

        synchronized (lock) {
            if (playlistTrackDao == null) {
                playlistTrackDao = new PlaylistTrackDao(this);
            }
            return playlistTrackDao;
        }
    }

    public AppDatabase() {
        super(2);
    }
}
