/*
 * Writes a whole list of entities in one Callable, with the mode choosing the work: update each
 * item, insert them all through the binder, or empty the previous-playlist table and insert the
 * list. The update path compiles the binder's update statement on first use and shares that cached
 * statement with SaveTask.
 */
package app.data.dao;

import android.database.sqlite.SQLiteStatement;

import app.data.table.Entity;
import app.database.EntityWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BatchTask implements Callable {
    // 0: update every item, 1: insert every item, otherwise: replace all previous playlist tracks
    public final int mode;
    public final BaseDao dao;
    /**
     * Raw list; each branch treats its items as Entity objects of the DAO's type.
     */
    public final List items;

    public BatchTask(BaseDao baseDao, ArrayList list, int mode) {
        this.mode = mode;
        this.dao = baseDao;
        this.items = list;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        BaseDao baseDao = this.dao;
        switch (mode) {
            case 0:
                List list = this.items;
                EntityWriter entityWriter = baseDao.binder;
                // Compiled lazily and stored on the binder, so the next update through this binder
                // reuses it.
                if (entityWriter.updateStatement == null) {
                    entityWriter.updateStatement = entityWriter.compileStatement(entityWriter.updateSql);
                }
                SQLiteStatement statement = entityWriter.updateStatement;
                int updated = 0;
                for (Entity entity : (List<Entity>) list) {
                    // The current time is read separately for each item, so items in one batch can
                    // differ by a few milliseconds.
                    entity.lastModifiedTime = System.currentTimeMillis();
                    // bindEntity returns the last index it bound, and the row id goes in the next
                    // slot; if it returns 5, rowId is bound at 6.
                    statement.bindLong(entityWriter.bindEntity(statement, entity) + 1, entity.rowId);
                    // Counts are summed over items, so an empty list returns 0.
                    updated += statement.executeUpdateDelete();
                }
                return Integer.valueOf(updated);
            case 1:
                return baseDao.binder.insertAll(this.items);
            default:
                // Only valid when the DAO is a PreviousPlaylistTrackDao; any other DAO throws
                // ClassCastException here.
                PreviousPlaylistTrackDao.PreviousPlaylistTrackBinder previousPlaylistTrackBinder = (PreviousPlaylistTrackDao.PreviousPlaylistTrackBinder) ((PreviousPlaylistTrackDao) baseDao).binder;
                List entries = this.items;
                if (previousPlaylistTrackBinder.deleteAllStatement == null) {
                    previousPlaylistTrackBinder.deleteAllStatement = previousPlaylistTrackBinder.compileStatement(previousPlaylistTrackBinder.deleteSql);
                }
                // Clearing runs before the insert, so the table is replaced by the list instead of
                // added to.
                previousPlaylistTrackBinder.deleteAllStatement.executeUpdateDelete();
                return previousPlaylistTrackBinder.insertAll(entries);
        }
    }
}
