/*
 * Lists the songs returned by SongQuery.load, loaded through the inherited getItems, behind one
 * instance created at class load.
 */
package app.data2;

import app.model.Song;
import app.query.SongQuery;

import java.util.List;

public final class LibrarySource extends ListRepository {

    public static final LibrarySource instance;

    static {
        instance = new LibrarySource();
    }

    public LibrarySource() {
        super();
    }

    @Override
    public final List<Song> loadItems() {
        return SongQuery.load();
    }
}
