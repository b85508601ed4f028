/*
 * Singleton that lists recently played songs: it makes sure the shared counter cache is set and
 * loaded, then passes its items to TrackQuery mode 1 to turn them into songs.
 */
package app.data2;

import app.model.Song;
import app.query.TrackQuery;

import java.util.ArrayList;
import java.util.List;

public final class RecentlyPlayedSource extends ListRepository {

    public static final RecentlyPlayedSource instance = new RecentlyPlayedSource();

    @Override
    public final List<Song> loadItems() {
        // The shared counter repository is installed lazily on first use.
        if (Repositories.counterRepo == null) Repositories.counterRepo = CounterCache.instance;
        EntityCache counter = Repositories.counterRepo;
        counter.ensureLoaded();
        ArrayList list = counter.items;
        final List<Song> data = new TrackQuery(1, list).load();
        return data;
    }
}
