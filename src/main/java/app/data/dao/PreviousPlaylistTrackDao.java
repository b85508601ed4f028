/*
 * Maps the Previous_Playlist_Track table to QueueEntry objects. getAll reads the rows in Position
 * order and always returns a list. BatchTask's replace branch relies on this DAO's binder to empty
 * the table and insert a new list. The constructor takes an AppDatabase and hands it to BaseDao as
 * its holder.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.AppDatabase;
import app.data.table.Entity;
import app.data.table.QueueEntry;
import app.database.EntityWriter;

import java.util.ArrayList;
import java.util.List;

public final class PreviousPlaylistTrackDao extends BaseDao<QueueEntry> {
    public PreviousPlaylistTrackDao(AppDatabase appDatabase) {
        super(appDatabase, new PreviousPlaylistTrackBinder(appDatabase));
    }

    @Override // app.data.dao.Dao
    public final List<QueueEntry> getAll() {
        // Ascending Position gives the stored queue order.
        Cursor cursor = query("Previous_Playlist_Track", QueueEntry.columnNames, null, null, "Position ASC");
        try {
            // A missing cursor or zero rows gives a new empty list, never null.
            if (cursor == null || !cursor.moveToFirst()) {
                ArrayList<QueueEntry> empty = new ArrayList<>(0);
                if (cursor != null) {
                    cursor.close();
                }
                return empty;
            }
            // Sized from the row count before the columns are looked up.
            ArrayList<QueueEntry> entries = new ArrayList<>(cursor.getCount());
            // getColumnIndex returns -1 for a missing column instead of throwing as
            // getColumnIndexOrThrow does.
            int idIndex = cursor.getColumnIndex("Id");
            int trackPathIndex = cursor.getColumnIndex("Track_Path");
            int positionIndex = cursor.getColumnIndex("Position");
            int createdTimeIndex = cursor.getColumnIndex("Created_Time");
            int lastModifiedTimeIndex = cursor.getColumnIndex("Last_Modified_Time");
            do {
                QueueEntry queueEntry = new QueueEntry(cursor.getLong(idIndex), cursor.getString(trackPathIndex), cursor.getInt(positionIndex), cursor.getLong(createdTimeIndex), cursor.getLong(lastModifiedTimeIndex));
                entries.add(queueEntry);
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
     * BatchTask casts to this type to reach deleteAllStatement and deleteSql when it replaces the
     * table.
     */
    public static final class PreviousPlaylistTrackBinder extends EntityWriter<QueueEntry> {
        public PreviousPlaylistTrackBinder(AppDatabase appDatabase) {
            super(appDatabase, "Previous_Playlist_Track", QueueEntry.columnNames, 1, 1);
        }

        @Override
        public final int bindValues(SQLiteStatement statement, Entity entity) {
            QueueEntry queueEntry = (QueueEntry) entity;
            // Indexes 4 and 5 hold path and position; indexes 1 to 3 are not bound in this method.
            statement.bindString(4, queueEntry.path);
            statement.bindLong(5, queueEntry.position);
            // Last index filled; an update binds the row id after the index that bindEntity
            // returns.
            return 5;
        }
    }
}
