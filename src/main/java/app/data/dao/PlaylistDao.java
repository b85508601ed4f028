/*
 * Maps the Playlist table to MediaEntry objects. getAll reads all playlists in Position order,
 * maps each row through column indexes looked up once, and always returns a list. The nested
 * binder fills title, duration, count and position into the statements that BaseDao's save and
 * batch tasks compile and run.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.table.Entity;
import app.data.table.MediaEntry;
import app.database.EntityWriter;
import storage.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistDao extends BaseDao<MediaEntry> {
    public PlaylistDao(DatabaseHolder databaseHolder) {
        super(databaseHolder, new PlaylistBinder(databaseHolder));
    }

    @Override // app.data.dao.Dao
    public final List<MediaEntry> getAll() {
        // Ascending Position gives playlists in their stored order.
        Cursor cursor = query("Playlist", MediaEntry.columnNames, null, null, "Position ASC");
        try {
            // A null or empty cursor gives a new empty list, never null.
            if (cursor == null || !cursor.moveToFirst()) {
                ArrayList<MediaEntry> empty = new ArrayList<>(0);
                if (cursor != null) {
                    cursor.close();
                }
                return empty;
            }
            // Lookups throw on a missing column, so an outdated schema fails here rather than
            // mid-loop.
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            int titleIndex = cursor.getColumnIndexOrThrow("Title");
            // Duration is read as a long and Count as an int, matching the constructor's parameter
            // order.
            int durationIndex = cursor.getColumnIndexOrThrow("Duration");
            int countIndex = cursor.getColumnIndexOrThrow("Count");
            int positionIndex = cursor.getColumnIndexOrThrow("Position");
            int createdTimeIndex = cursor.getColumnIndexOrThrow("Created_Time");
            int lastModifiedTimeIndex = cursor.getColumnIndexOrThrow("Last_Modified_Time");
            ArrayList<MediaEntry> entries = new ArrayList<>(cursor.getCount());
            do {
                // The arguments follow the constructor's order, which is not the order of the
                // lookups above.
                MediaEntry mediaEntry = new MediaEntry(cursor.getLong(idIndex), cursor.getString(titleIndex), cursor.getLong(durationIndex), cursor.getInt(countIndex), cursor.getInt(positionIndex), cursor.getLong(createdTimeIndex), cursor.getLong(lastModifiedTimeIndex));
                entries.add(mediaEntry);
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
     * Supplies Playlist's own values to the insert and update statements that the base tasks
     * share.
     */
    public static final class PlaylistBinder extends EntityWriter<MediaEntry> {
        public PlaylistBinder(DatabaseHolder databaseHolder) {
            super(databaseHolder, "Playlist", MediaEntry.columnNames, 1, 2);
        }

        @Override
        public final int bindValues(SQLiteStatement statement, Entity entity) {
            MediaEntry mediaEntry = (MediaEntry) entity;
            // The first index set here is 4; indexes 1 to 3 are not bound in this method.
            statement.bindString(4, mediaEntry.title);
            statement.bindLong(5, mediaEntry.duration);
            statement.bindLong(6, mediaEntry.count);
            statement.bindLong(7, mediaEntry.position);
            // Seven is the last index bound here; an update puts the row id at the index after the
            // one bindEntity returns.
            return 7;
        }
    }
}
