package app.data2;

import app.model.Song;
import app.query.SongQuery;

import java.util.List;

public final class NetworkRepository extends ListRepository {

    public static final NetworkRepository instance;

    static {
        instance = new NetworkRepository();
    }

    public NetworkRepository() {
        super();
    }

    @Override
    public final List<Song> loadItems() {
        // Each load queries afresh, and no copy is kept here.
        return SongQuery.load();
    }
}
