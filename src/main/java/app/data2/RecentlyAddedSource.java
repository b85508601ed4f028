/*
 * Lists the songs returned by TopTrackQuery with argument 0, loaded through the inherited
 * getItems; one instance is created when the class loads.
 */
package app.data2;

import app.model.Song;
import app.query.TopTrackQuery;

import java.util.List;

public final class RecentlyAddedSource extends ListRepository {

    public static final RecentlyAddedSource instance;

    static {
        instance = new RecentlyAddedSource();
    }

    public RecentlyAddedSource() {
        super();
    }

    @Override
    public final List<Song> loadItems() {
        return new TopTrackQuery(0).load();
    }
}
