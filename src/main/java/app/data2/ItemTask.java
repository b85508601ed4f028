/*
 * Applies one playlist change to the database and to PlaylistSource's list in memory, then reports
 * it on the change stream. type 0 updates a row, 1 deletes by rowId, and any other value appends.
 * Each case returns without touching the list when the DAO reports no row changed, or an insert id
 * of -1.
 */
package app.data2;

import app.data.table.MediaEntry;
import app.model.Change;
import app.util.ListUtils2;

public final class ItemTask implements Runnable {

    public final int type;
    public final PlaylistSource owner;
    public final MediaEntry entry;

    public ItemTask(PlaylistSource source, MediaEntry entry, int type) {
        this.type = type;
        this.owner = source;
        this.entry = entry;
    }

	@Override
	public void run() { switch (type){ case 0:
        PlaylistSource source = owner;
        MediaEntry entry = this.entry;
        if (source.dao.update(entry) == 0) {
            return;
        }
        int at = ListUtils2.indexOf(entry, source.items, source.idMatcher);
        // The entry may be a copy (a screen's stats): it takes the listed one's place
        if (at != -1) source.items.set(at, entry);
        if (source.changesObservable != null)
            source.changesObservable.setValue(new Change(2, entry, at, at));
        break;
        case 1:
        source = owner;
        entry = this.entry;
        if (source.dao.deleteById(entry.rowId) == 0)
            return;
        at = ListUtils2.removeItem(entry, source.items, source.idMatcher);
        source.postRemoval(at, entry);
        break;
        default:
            source = owner;
            entry = this.entry;
            // New entries go at the end, with the stored position and the list index both set to
            // the current size; with 4 items the entry gets position 4.
            at = source.items.size();
            entry.position = at;
            long insertedId = source.dao.insert(entry);
            if (insertedId == -1L) return;
            // The generated id is stored back, so later updates and deletes by rowId find this
            // row.
            entry.rowId = insertedId;
            source.items.add(at, entry);
            if (source.changesObservable != null)
                source.changesObservable.setValue(new Change(1, entry, at, at));
    } }
}
