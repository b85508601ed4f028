/*
 * Keeps play-count rows as an EntityCache backed by the history DAO, with one shared instance made
 * at class load.
 */
package app.data2;

import app.data.AppDatabase;
import app.data.table.PathEntry;
import app.data.table.PlayCountEntry;
import app.model.Song;

public final class CounterCache extends EntityCache<PlayCountEntry> {

    public static final CounterCache instance;

    static {
        instance = new CounterCache();
    }

    public CounterCache() {
        super(AppDatabase.getInstance().getHistoryDao());
    }

    /**
     * ListUpdateTask calls this before writing an existing row back, so the count rises once for
     * each repeat insert of a known song.
     */
    @Override
    public final void onEntityUpdated(PathEntry record) {
        ((PlayCountEntry) record).playCount++;
    }

    @Override
    public final void insertItem(int index, Song item) {
        // Ignores the requested index: every song goes to position 0, so the last inserted or
        // repeated one leads the list.
        super.insertItem(0, item);
    }

    @Override
    public final PlayCountEntry createEntity(String data) {
        return new PlayCountEntry(data);
    }
}
