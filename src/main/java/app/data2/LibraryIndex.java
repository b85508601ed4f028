/*
 * Loads every song through SongLoader and keeps them both as a list and as a map from path to
 * song, which EntityCache uses to resolve stored rows. One instance is shared.
 */
package app.data2;

import app.model.Song;
import app.query.SongLoader;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public final class LibraryIndex extends ListRepository {
    public static final LibraryIndex instance;

    static {
        instance = new LibraryIndex();
    }

    public final ArrayMap<String, Song> itemsByPath;
    public final ArrayList<Song> items;

    public LibraryIndex() {
        this.itemsByPath = new ArrayMap<>(0);
        this.items = new ArrayList<>(0);
    }

    @Override
    public final List<Song> loadItems() {
        List<Song> cache = new SongLoader(null).call();
        // An empty or failed load returns null and leaves the previous list and map as they were.
        if (cache == null || cache.isEmpty())
            return null;

        items.clear();
        items.addAll(cache);
        // The map is rebuilt from scratch; of several songs with the same path, only the last is
        // kept.
        itemsByPath.clear();
        itemsByPath.ensureCapacity(items.size());
        for (Song item : items) {
            itemsByPath.put(item.path, item);
        }
        return items;
    }
}
