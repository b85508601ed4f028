/*
 * Maps the History table to PlayCountEntry objects. getAll lists the rows with the most recently
 * modified first, maps each through column indexes found once, and always returns a list. The
 * nested binder supplies play count, path and position to the insert and update statements run by
 * BaseDao's tasks. SaveTask and BatchTask set lastModifiedTime on update, and that value drives
 * this ordering.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.table.Entity;
import app.data.table.PlayCountEntry;
import app.database.EntityWriter;
import storage.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDao extends BaseDao<PlayCountEntry> {
    public HistoryDao(DatabaseHolder databaseHolder) {
        super(databaseHolder, new HistoryBinder(databaseHolder));
    }

    @Override // app.data.dao.Dao
    public final List<PlayCountEntry> getAll() {
        // Newest Last_Modified_Time first, so recently played tracks lead the list.
        Cursor cursor = query("History", PlayCountEntry.columnNames, null, null, "Last_Modified_Time DESC");
        try {
            // No cursor or no rows gives a new empty list, never null.
            if (cursor == null || !cursor.moveToFirst()) {
                ArrayList<PlayCountEntry> empty = new ArrayList<>(0);
                if (cursor != null) {
                    cursor.close();
                }
                return empty;
            }
            // A missing column makes getColumnIndexOrThrow throw instead of yielding -1.
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            int playCountIndex = cursor.getColumnIndexOrThrow("Play_Count");
            int trackPathIndex = cursor.getColumnIndexOrThrow("Track_Path");
            int positionIndex = cursor.getColumnIndexOrThrow("Position");
            int createdTimeIndex = cursor.getColumnIndexOrThrow("Created_Time");
            int lastModifiedTimeIndex = cursor.getColumnIndexOrThrow("Last_Modified_Time");
            ArrayList<PlayCountEntry> entries = new ArrayList<>(cursor.getCount());
            do {
                // The constructor takes the path before the play count, the reverse of the lookup
                // order above.
                PlayCountEntry playCountEntry = new PlayCountEntry(cursor.getLong(idIndex), cursor.getString(trackPathIndex), cursor.getInt(playCountIndex), cursor.getInt(positionIndex), cursor.getLong(createdTimeIndex), cursor.getLong(lastModifiedTimeIndex));
                entries.add(playCountEntry);
            } while (cursor.moveToNext());
            cursor.close();
            return entries;
        } catch (Throwable error) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }
    }

    /**
     * Binds History's own columns into the statements that the base tasks share.
     */
    public static final class HistoryBinder extends EntityWriter<PlayCountEntry> {
        public HistoryBinder(DatabaseHolder databaseHolder) {
            super(databaseHolder, "History", PlayCountEntry.columnNames, 2, 1);
        }

        @Override
        public final int bindValues(SQLiteStatement statement, Entity entity) {
            PlayCountEntry playCountEntry = (PlayCountEntry) entity;
            // Play count goes at index 4, before the path, unlike the constructor's argument
            // order.
            statement.bindLong(4, playCountEntry.playCount);
            statement.bindString(5, playCountEntry.path);
            statement.bindLong(6, playCountEntry.position);
            // Last index bound; an update binds the row id just after the index that bindEntity
            // reports.
            return 6;
        }
    }
}
