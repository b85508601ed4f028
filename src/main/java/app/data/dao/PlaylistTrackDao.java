/*
 * Writes the Playlist_Track table, whose rows link track paths to a playlist. Only writes go
 * through this DAO; getAll does not query the table.
 */
package app.data.dao;

import android.database.sqlite.SQLiteStatement;

import app.data.table.Entity;
import app.data.table.PlaylistEntry;
import app.database.EntityWriter;
import storage.DatabaseHolder;

import java.util.Collections;
import java.util.List;

public final class PlaylistTrackDao extends BaseDao<PlaylistEntry> {
    public PlaylistTrackDao(DatabaseHolder databaseHolder) {
        super(databaseHolder, new PlaylistTrackBinder(databaseHolder));
    }

    @Override // app.data.dao.Dao
    public final List<PlaylistEntry> getAll() {
        // Returns the immutable shared empty list without touching the database.
        return Collections.emptyList();
    }

    /**
     * DeleteByIdTask's non-zero mode casts this DAO's binder to this type to delete every track of
     * one playlist.
     */
    public static final class PlaylistTrackBinder extends EntityWriter<PlaylistEntry> {
        public PlaylistTrackBinder(DatabaseHolder databaseHolder) {
            super(databaseHolder, "Playlist_Track", PlaylistEntry.columnNames, 1, 2);
        }

        @Override
        public final int bindValues(SQLiteStatement statement, Entity entity) {
            PlaylistEntry playlistEntry = (PlaylistEntry) entity;
            // playlistId at index 4 links the row to its playlist; that column is what the
            // per-playlist delete matches on.
            statement.bindLong(4, playlistEntry.playlistId);
            statement.bindString(5, playlistEntry.path);
            statement.bindLong(6, playlistEntry.position);
            // Returns the last index bound, which marks where the row id goes for an update.
            return 6;
        }
    }
}
