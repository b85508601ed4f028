/*
 * Repository for the tracks of one playlist. loadItems reads the playlist's rows ordered by
 * position, keeps them in tracks, and maps each stored path to a Song from the library index.
 * tracks can be longer than the returned songs, because rows whose path is not in the library are
 * kept in tracks but dropped from the songs. changed marks a reorder still to be written;
 * PlaylistUpdateTask action 0 stores it and clears the flag.
 */
package app.data2;

import android.database.Cursor;

import app.compat.SwitchRunnable;
import app.data.AppDatabase;
import app.data.dao.BaseDao;
import app.data.dao.PlaylistTrackDao;
import app.data.table.MediaEntry;
import app.data.table.PlaylistEntry;
import app.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistTrackSource extends ListRepository {

    public static final int ID_UNSET = 0;

    public final MediaEntry playlist;
    public final PlaylistTrackDao dao;
    public final ArrayList<PlaylistEntry> tracks = new ArrayList<>(0);
    /**
     * Set when tracks is reordered in memory; cleared by PlaylistUpdateTask action 0 once
     * positions are written.
     */
    public boolean changed = false;

    public PlaylistTrackSource(MediaEntry playlist) {
        this.playlist = playlist;
        this.dao = AppDatabase.getInstance().getPlaylistTrackDao();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        tracks.clear();
    }

    // Appends songs to the playlist, as SwitchRunnable 14 does; called on the worker
    public final void appendSongs(List<Song> songs) {
        new SwitchRunnable(14, this, songs).run();
    }

    /**
     * Saves a reorder not stored yet, stops listening to library changes and drops the loaded
     * lists; called on the worker when the screen goes.
     */
    public final void release() {
        new PlaylistUpdateTask(this, 0).run();
        new ListenerRegistration(this, 1).run();
        // Clearing must come after the save, since the save reads tracks; clearing first would
        // drop the pending reorder.
        onCleared();
    }

    @Override
    public final List<Song> loadItems() {
        BaseDao baseDao = this.dao;
        long playlistId = playlist.rowId;
        ArrayList<PlaylistEntry> dbData;
        // Rows are filtered by this playlist's row id and sorted by Position, so list order
        // matches the stored order.
        try (Cursor cursor = baseDao.query("Playlist_Track", PlaylistEntry.columnNames, "Playlist_Id = ?",
                new String[]{String.valueOf(playlistId)}, "Position ASC")) {
            // A null or empty cursor yields an empty list and the returned songs are then empty
            // too.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                // from the projection.
                int idIndex = cursor.getColumnIndexOrThrow("Id");
                int playlistIdIndex = cursor.getColumnIndexOrThrow("Playlist_Id");
                int pathIndex = cursor.getColumnIndexOrThrow("Track_Path");
                int positionIndex = cursor.getColumnIndexOrThrow("Position");
                int createdIndex = cursor.getColumnIndexOrThrow("Created_Time");
                int modifiedIndex = cursor.getColumnIndexOrThrow("Last_Modified_Time");
                dbData = new ArrayList<>(cursor.getCount());
                do {
                    dbData.add(new PlaylistEntry(cursor.getLong(idIndex), cursor.getLong(playlistIdIndex),
                            cursor.getString(pathIndex), cursor.getInt(positionIndex),
                            cursor.getLong(createdIndex), cursor.getLong(modifiedIndex)));
                } while (cursor.moveToNext());
            } else {
                dbData = new ArrayList<>(0);
            }
        }
        final LibraryIndex repository = Repositories.getLibraryIndex();
        ArrayList<Song> data = new ArrayList<>(dbData.size());
        for (PlaylistEntry entry : dbData) {
            // Paths not found in the library index are skipped. For example, three rows whose
            // middle path is missing give three tracks but two songs.
            Song item = repository.itemsByPath.getOrDefault(entry.path, null);
            if (item != null) data.add(item);
        }
        // tracks is appended to, not replaced, so onCleared has to run before a reload.
        tracks.addAll(dbData);
        return data;
    }
}
