/*
 * Maps the Favorite table to TrackEntry objects. getAll returns the rows in Position order,
 * reading each column through an index looked up once, and always returns a list. The nested
 * binder fills the track path and position of the insert and update statements that BaseDao's
 * tasks run.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.table.Entity;
import app.data.table.TrackEntry;
import app.database.EntityWriter;
import storage.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteDao extends BaseDao<TrackEntry> {
    public FavoriteDao(DatabaseHolder databaseHolder) {
        super(databaseHolder, new FavoriteBinder(databaseHolder));
    }

    @Override // app.data.dao.Dao
    public final List<TrackEntry> getAll() {
        // Position ascending gives the favourites in their stored order.
        Cursor cursor = query("Favorite", TrackEntry.columnNames, null, null, "Position ASC");
        try {
            // A null cursor or zero rows yields a fresh empty list, never null.
            if (cursor == null || !cursor.moveToFirst()) {
                ArrayList<TrackEntry> empty = new ArrayList<>(0);
                if (cursor != null) {
                    cursor.close();
                }
                return empty;
            }
            // Each lookup throws if its column is absent, so a schema mismatch fails before any
            // row is read.
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            int trackPathIndex = cursor.getColumnIndexOrThrow("Track_Path");
            int positionIndex = cursor.getColumnIndexOrThrow("Position");
            int createdTimeIndex = cursor.getColumnIndexOrThrow("Created_Time");
            int lastModifiedTimeIndex = cursor.getColumnIndexOrThrow("Last_Modified_Time");
            ArrayList<TrackEntry> entries = new ArrayList<>(cursor.getCount());
            do {
                // Position is read as an int, so stored values outside int range would be cut
                // down.
                TrackEntry trackEntry = new TrackEntry(cursor.getLong(idIndex), cursor.getString(trackPathIndex), cursor.getInt(positionIndex), cursor.getLong(createdTimeIndex), cursor.getLong(lastModifiedTimeIndex));
                entries.add(trackEntry);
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
     * Binds Favorite's own columns into the statements that the base tasks compile.
     */
    public static final class FavoriteBinder extends EntityWriter<TrackEntry> {
        public FavoriteBinder(DatabaseHolder databaseHolder) {
            super(databaseHolder, "Favorite", TrackEntry.columnNames, 2, 1);
        }

        @Override
        public final int bindValues(SQLiteStatement statement, Entity entity) {
            TrackEntry trackEntry = (TrackEntry) entity;
            // Index 4 is the first one set here; earlier indexes are not touched by this method.
            statement.bindString(4, trackEntry.path);
            statement.bindLong(5, trackEntry.position);
            // Returns the last index filled; an update binds the row id after the index that
            // bindEntity reports.
            return 5;
        }
    }
}
