/*
 * Maps the Directory table to BlacklistEntry objects. getAll reads every row, oldest first,
 * looking up each column index once before the loop, and always returns a list. The nested binder
 * fills the entry-specific parameters of the statements that BaseDao's tasks compile and run.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.table.BlacklistEntry;
import app.data.table.Entity;
import app.database.EntityWriter;
import storage.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

public final class DirectoryDao extends BaseDao<BlacklistEntry> {
    public DirectoryDao(DatabaseHolder databaseHolder) {
        super(databaseHolder, new DirectoryBinder(databaseHolder));
    }

    @Override // app.data.dao.Dao
    public final List<BlacklistEntry> getAll() {
        // Ordered by Created_Time ascending, so the oldest entries come first.
        Cursor cursor = query("Directory", BlacklistEntry.columnNames, null, null, "Created_Time ASC");
        try {
            // A null cursor and an empty result both give a new empty list, never null.
            if (cursor == null || !cursor.moveToFirst()) {
                ArrayList<BlacklistEntry> empty = new ArrayList<>(0);
                if (cursor != null) {
                    cursor.close();
                }
                return empty;
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing,
            // instead of returning -1.
            int idIndex = cursor.getColumnIndexOrThrow("Id");
            int pathIndex = cursor.getColumnIndexOrThrow("Path");
            int blacklistIndex = cursor.getColumnIndexOrThrow("Blacklist");
            int createdTimeIndex = cursor.getColumnIndexOrThrow("Created_Time");
            int lastModifiedTimeIndex = cursor.getColumnIndexOrThrow("Last_Modified_Time");
            // Sized to the row count, so the list does not grow while filling.
            ArrayList<BlacklistEntry> entries = new ArrayList<>(cursor.getCount());
            do {
                // Blacklist is read as a number, and only 1 means true; 0 or any other value reads
                // as false.
                BlacklistEntry blacklistEntry = new BlacklistEntry(cursor.getLong(idIndex), cursor.getString(pathIndex), cursor.getShort(blacklistIndex) == 1, cursor.getLong(createdTimeIndex), cursor.getLong(lastModifiedTimeIndex));
                entries.add(blacklistEntry);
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
     * Supplies the Directory-specific values to the shared insert and update statements.
     */
    public static final class DirectoryBinder extends EntityWriter<BlacklistEntry> {
        public DirectoryBinder(DatabaseHolder databaseHolder) {
            super(databaseHolder, "Directory", BlacklistEntry.columnNames, 1, 1);
        }

        @Override
        public final int bindValues(SQLiteStatement statement, Entity entity) {
            BlacklistEntry blacklistEntry = (BlacklistEntry) entity;
            // Binding starts at index 4; indexes 1 to 3 are not bound in this method.
            statement.bindString(4, blacklistEntry.path);
            // Stored as 1 or 0, which matches the == 1 test in getAll.
            statement.bindLong(5, blacklistEntry.blacklisted ? 1 : 0);
            // The highest index bound here; BatchTask and SaveTask bind the row id just after the
            // index that bindEntity reports.
            return 5;
        }
    }
}
