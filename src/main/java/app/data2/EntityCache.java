package app.data2;

import app.compat.SwitchRunnable;
import app.data.dao.BaseDao;
import app.data.dao.Dao;
import app.data.dao.DeleteAllTask;
import app.data.table.PathEntry;
import app.model.Song;
import app.ui.listeners.ListenerAdapter;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mirrors a table of path rows. entries maps a path to its row, and items holds the matching songs
 * in stored order.
 */
public abstract class EntityCache<E extends PathEntry> extends ListRepository {

    public final ArrayMap<String, E> entries;
    public final AtomicBoolean loaded;
    public final ArrayList<Song> items;
    public final ListenerAdapter pathMatcher;
    public final Dao<E> dao;

    public EntityCache(BaseDao dao) {
        this.entries = new ArrayMap<>(0);
        this.loaded = new AtomicBoolean(false);
        this.items = new ArrayList<>(0);
        this.pathMatcher = new ListenerAdapter(13);
        this.dao = dao;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Resetting loaded makes the next ensureLoaded read the table again.
        loaded.set(false);
        entries.clear();
        items.clear();
    }

    @Override
    public final List<Song> loadItems() {
        ensureLoaded();
        return items;
    }

    // Loads the stored entries once and resolves them to known songs
    public final void ensureLoaded() {
        // getAndSet lets only the first caller load, until onCleared resets the flag.
        if (loaded.getAndSet(true)) return;
        List<E> entries = dao.getAll();
        int size = entries.size();
        ArrayList<Song> list = new ArrayList<>(size);
        LibraryIndex libraryIndex = Repositories.getLibraryIndex();
        this.entries.ensureCapacity(size);
        for (E record : entries) {
            // Rows whose path is not in the library index are skipped, leaving them without an
            // entry or a song here.
            Song item = libraryIndex.itemsByPath.getOrDefault(record.path, null);
            if (item == null) continue;
            list.add(item);
            this.entries.put(item.path, record);
        }
        items.addAll(list);
    }

    @Override
    public final void onItemRemoved(Song item) {
        // Removal is handled later on the main thread.
        MainThreadDispatcher.post(new SwitchRunnable(9, this, item));
    }

    // Drops the song at index from the list and reports the removal (SwitchRunnable 9)
    public final void onItemRemoved(int index, Song item) {
        items.remove(index);
        postRemoval(index, item);
    }

    // Deletes every row (on the worker) and empties the list; observers of getItems see it empty
    public final void deleteAll() {
        BaseDao baseDao = (BaseDao) dao;
        baseDao.database.execute(new DeleteAllTask(baseDao.binder));
        entries.clear();
        items.clear();
        if (itemsObservable != null) itemsObservable.postValue(items);
    }

    // Reads the table again (on the worker, as deleteAll runs); observers of getItems see the new list
    public final void reload() {
        loaded.set(false);
        entries.clear();
        items.clear();
        ensureLoaded();
        if (itemsObservable != null) itemsObservable.postValue(items);
    }

    public abstract E createEntity(String data);

    public void onEntityUpdated(PathEntry record) {}

    public void insertItem(int index, Song item) {
        // The insert is queued to the main thread, and the index is clamped there.
        MainThreadDispatcher.post(new ListUpdateTask(this, index, item));
    }
}
