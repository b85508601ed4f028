/*
 * Singleton that rebuilds the saved play queue. It reads queue rows from PreviousPlaylistTrackDao
 * in the order getAll returns them and maps each stored path to a Song from the library index.
 */
package app.data2;

import app.data.AppDatabase;
import app.data.dao.PreviousPlaylistTrackDao;
import app.data.table.QueueEntry;
import app.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class SavedQueueSource extends BaseRepository<Song> {

    public static final SavedQueueSource instance = new SavedQueueSource();
    public final PreviousPlaylistTrackDao dao;

    public SavedQueueSource() {
        AppDatabase database = AppDatabase.getInstance();
        PreviousPlaylistTrackDao dao = database.previousPlaylistTrackDao;
        // Same double-checked creation under AppDatabase.lock as the other repositories, so one
        // PreviousPlaylistTrackDao instance is shared.
        if (dao == null) {
            synchronized (AppDatabase.lock) {
                dao = database.previousPlaylistTrackDao;
                if (dao == null) dao = database.previousPlaylistTrackDao = new PreviousPlaylistTrackDao(database);
            }
        }
        this.dao = dao;
    }

    @Override
    public final List<Song> loadItems() {
        List<QueueEntry> dbData = dao.getAll();
        ArrayList<Song> data = new ArrayList<>(dbData.size());
        final LibraryIndex repository = Repositories.getLibraryIndex();
        for (QueueEntry entry : dbData) {
            Song item = repository.itemsByPath.getOrDefault(entry.path, null);
            // Entries whose path is no longer in the library are dropped, so the rebuilt queue can
            // be shorter than the stored one.
            if (item != null) data.add(item);
        }
        return data;
    }
}
