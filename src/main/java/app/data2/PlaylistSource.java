/*
 * Singleton repository for the list of playlists, loaded from PlaylistDao into the reused items
 * list. The constructor shares one PlaylistDao on the database object.
 */
package app.data2;

import app.data.AppDatabase;
import app.data.dao.PlaylistDao;
import app.data.table.MediaEntry;
import app.ui.listeners.ListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistSource extends BaseRepository<MediaEntry> {

    public static final PlaylistSource instance = new PlaylistSource();

    public final ArrayList<MediaEntry> items = new ArrayList<>(0);
    public final ListenerAdapter idMatcher = new ListenerAdapter(16);
    public final PlaylistDao dao;
    public boolean dirty = false;

    public PlaylistSource() {
        AppDatabase database = AppDatabase.getInstance();
        PlaylistDao dao = database.playlistDao;
        // Double-checked creation under AppDatabase.lock: the field is read again inside the lock,
        // so concurrent constructors end up sharing one dao.
        if (dao == null) {
            synchronized (AppDatabase.lock) {
                dao = database.playlistDao;
                if (dao == null) dao = database.playlistDao = new PlaylistDao(database);
            }
        }
        this.dao = dao;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // items is emptied here because loadItems appends without clearing.
        items.clear();
    }

    /**
     * Stores a playlist's changed stats (count, duration) through ItemTask 0, which puts them in
     * place of the listed entry with its row id. Called on the worker.
     */
    public final void refresh(MediaEntry stats) {
        new ItemTask(this, stats, 0).run();
    }

    @Override
    public final List<MediaEntry> loadItems() {
        // Rows are appended to whatever items already holds. Calling this twice without onCleared
        // in between would list each playlist twice.
        items.addAll(dao.getAll());
        return items;
    }
}
