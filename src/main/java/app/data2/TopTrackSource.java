/*
 * Singleton with no state of its own; loadItems returns the songs produced by TopTrackQuery mode
 * 1.
 */
package app.data2;

import app.model.Song;
import app.query.TopTrackQuery;

import java.util.List;

public final class TopTrackSource extends ListRepository {

    public static final TopTrackSource instance = new TopTrackSource();

    @Override
    public final List<Song> loadItems() {
        final List<Song> data = new TopTrackQuery(1).load();
        return data;
    }
}
