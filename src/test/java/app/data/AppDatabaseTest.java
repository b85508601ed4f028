/*
 * Robolectric tests of the app database's DAOs and write tasks. Each test starts from a new
 * AppDatabase instance, writes rows through one DAO or task, and checks the returned ids and
 * counts, the read-back order, conflict handling and cascades.
 */
package app.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.data.dao.BatchTask;
import app.data.dao.DeleteAllTask;
import app.data.dao.DeleteByIdTask;
import app.data.dao.DirectoryDao;
import app.data.dao.FavoriteDao;
import app.data.dao.HistoryDao;
import app.data.dao.PlaylistDao;
import app.data.dao.PlaylistTrackDao;
import app.data.dao.PreviousPlaylistTrackDao;
import app.data.table.BlacklistEntry;
import app.data.table.Entity;
import app.data.table.MediaEntry;
import app.data.table.PathEntry;
import app.data.table.PlayCountEntry;
import app.data.table.PlaylistEntry;
import app.data.table.QueueEntry;
import app.data.table.TrackEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    AppDatabase db;

    @Before
    public void open() {
        // Clearing the singleton makes getInstance build a new database, so each test starts from
        // a new instance.
        AppDatabase.instance = null;
        db = AppDatabase.getInstance();
    }

    @After
    public void close() {
        // The helper is closed after each test, before the next test opens a new instance.
        db.openHelper.close();
    }

    /**
     * Formats entries as "path@position", for example "/a.mp3@2", so one list comparison checks
     * both order and positions.
     */
    static List<String> paths(List<? extends PathEntry> entries) {
        List<String> paths = new ArrayList<>();
        for (PathEntry e : entries) paths.add(e.path + "@" + e.position);
        return paths;
    }

    @Test
    public void favoritesKeepPositionOrderAndOnePathOnce() {
        FavoriteDao dao = new FavoriteDao(db);
        TrackEntry a = new TrackEntry("/a.mp3");
        TrackEntry b = new TrackEntry("/b.mp3");
        b.position = 1;
        // A successful insert returns the new row id, which is positive; the refused duplicate
        // below returns -1 instead.
        assertTrue(dao.insert(a) > 0);
        dao.insert(b);
        // a moves behind b
        a.position = 2;
        assertEquals(1, dao.update(a));
        assertEquals(Arrays.asList("/b.mp3@1", "/a.mp3@2"), paths(dao.getAll()));
        // a path already stored is refused and the row stays as it was
        assertEquals(-1, dao.insert(new TrackEntry("/a.mp3")));
        // The first delete removes one row. The second finds none and returns 0, and updating the
        // deleted b likewise changes 0 rows.
        assertEquals(1, dao.deleteById(b.rowId));
        assertEquals(0, dao.deleteById(b.rowId));
        assertEquals(0, dao.update(b));
        assertEquals(Arrays.asList("/a.mp3@2"), paths(dao.getAll()));
    }

    @Test
    public void historyCountsPlaysNewestFirst() {
        HistoryDao dao = db.getHistoryDao();
        PlayCountEntry a = new PlayCountEntry(Long.MIN_VALUE, "/a.mp3", 1, 0, 1000, 1000);
        PlayCountEntry b = new PlayCountEntry(Long.MIN_VALUE, "/b.mp3", 1, 0, 2000, 2000);
        dao.insert(a);
        dao.insert(b);
        // Before any update, b, created at 2000, is listed ahead of a, created at 1000.
        assertEquals("/b.mp3", dao.getAll().get(0).path);
        a.playCount++;
        dao.update(a);
        List<PlayCountEntry> all = dao.getAll();
        // After the update, a is listed first while its createdTime is still 1000, so the order is
        // not by creation time.
        assertEquals(a, all.get(0));
        assertEquals(2, all.get(0).playCount);
        assertEquals(1000, all.get(0).createdTime);
    }

    List<String> tracksOf(PlaylistTrackDao dao, long playlistId) {
        List<String> paths = new ArrayList<>();
        // Reads one playlist's paths straight from the Playlist_Track table, ordered by Position,
        // so the checks see the stored positions rather than the insertion order.
        try (Cursor c = dao.query("Playlist_Track", PlaylistEntry.columnNames, "Playlist_Id = ?",
                new String[]{String.valueOf(playlistId)}, "Position ASC")) {
            while (c.moveToNext()) paths.add(c.getString(c.getColumnIndexOrThrow("Track_Path")));
        }
        return paths;
    }

    @Test
    public void playlistsAndTheirTracks() {
        PlaylistDao playlists = new PlaylistDao(db);
        PlaylistTrackDao tracks = db.getPlaylistTrackDao();
        MediaEntry mix = new MediaEntry("Mix");
        MediaEntry other = new MediaEntry("Other");
        other.position = 1;
        playlists.insert(mix);
        playlists.insert(other);
        mix.title = "Renamed";
        mix.count = 3;
        playlists.update(mix);
        // The read-back list equals the renamed mix followed by other, which shows that update
        // stored the new title and count.
        assertEquals(Arrays.asList(mix, other), playlists.getAll());

        ArrayList<PlaylistEntry> rows = new ArrayList<>(Arrays.asList(new PlaylistEntry("/a", 0, mix.rowId),
                new PlaylistEntry("/b", 1, mix.rowId), new PlaylistEntry("/c", 2, mix.rowId)));
        tracks.insertAll(rows);
        tracks.insert(new PlaylistEntry("/a", 0, other.rowId));
        // reorder: swap the first two, as PlaylistUpdateTask saves moved rows
        rows.get(0).position = 1;
        rows.get(1).position = 0;
        assertEquals(2, db.execute(new BatchTask(tracks, new ArrayList<>(rows.subList(0, 2)), 0)));
        assertEquals(Arrays.asList("/b", "/a", "/c"), tracksOf(tracks, mix.rowId));
        assertEquals(1, tracks.deleteById(rows.get(2).rowId));
        assertEquals(Arrays.asList("/b", "/a"), tracksOf(tracks, mix.rowId));

        // clearing removes one playlist's tracks; deleting a playlist cascades to its tracks
        assertEquals(2, db.execute(new DeleteByIdTask(tracks, mix.rowId, 1)));
        assertEquals(Arrays.asList("/a"), tracksOf(tracks, other.rowId));
        assertEquals(1, playlists.deleteById(other.rowId));
        assertEquals(Arrays.asList(), tracksOf(tracks, other.rowId));
        assertEquals(Arrays.asList(mix), playlists.getAll());
    }

    @Test
    public void previousPlaylistIsReplacedWhole() {
        PreviousPlaylistTrackDao dao = new PreviousPlaylistTrackDao(db);
        // BatchTask mode 2 replaces the whole previous playlist. After the second batch, "/old" is
        // gone, and the two new rows read back by position, "/a@0" before "/b@1", although they
        // were inserted in the other order.
        db.execute(new BatchTask(dao, new ArrayList<>(Arrays.asList(new QueueEntry("/old", 0))), 2));
        // The result of mode 2 is a long array holding one id per inserted row.
        long[] ids = (long[]) db.execute(new BatchTask(dao, new ArrayList<>(Arrays.asList(
                new QueueEntry("/b", 1), new QueueEntry("/a", 0))), 2));
        assertEquals(2, ids.length);
        assertEquals(Arrays.asList("/a@0", "/b@1"), paths(dao.getAll()));
        // DeleteAllTask returns the number of rows it removed, 2 here.
        assertEquals(2, db.execute(new DeleteAllTask(dao.binder)));
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void directoriesOldestFirstAndReplacedByPath() {
        DirectoryDao dao = db.getDirectoryDao();
        BlacklistEntry music = new BlacklistEntry(2, "/Music", false, 1000, 1000);
        ArrayList<BlacklistEntry> batch = new ArrayList<>(Arrays.asList(new BlacklistEntry("/Podcasts"), music));
        dao.insertAll(batch);
        // insertAll writes the row id back into the entry passed in, so music reads 2 afterwards.
        assertEquals(2, music.rowId);
        List<BlacklistEntry> all = dao.getAll();
        assertEquals(Arrays.asList(music, batch.get(0)), all);
        // The /Podcasts entry, built from a path alone, reads back with blacklisted set.
        assertTrue(all.get(1).blacklisted);
        // storing a stored path again replaces its row
        dao.insertAll(new ArrayList<>(Arrays.asList(new BlacklistEntry("/Music"))));
        // The count stays at 2, which shows the new /Music row replaced the stored one rather than
        // being added; after /Podcasts is deleted, only /Music is left.
        assertEquals(2, dao.getAll().size());
        assertEquals(1, dao.deleteById(batch.get(0).rowId));
        assertEquals("/Music", dao.getAll().get(0).path);
    }

    @Test
    public void writerSqlFollowsTheColumns() {
        FavoriteDao.FavoriteBinder binder = new FavoriteDao.FavoriteBinder(db);
        // Both statements list the entity's columns in order with one placeholder each; the update
        // has one extra placeholder, which binds the WHERE Id.
        assertEquals("INSERT OR ROLLBACK INTO Favorite ( Id, Created_Time, Last_Modified_Time, Track_Path, Position )"
                + " VALUES ( ?, ?, ?, ?, ? )", binder.insertSql);
        assertEquals("UPDATE OR REPLACE Favorite SET Id = ?, Created_Time = ?, Last_Modified_Time = ?,"
                + " Track_Path = ?, Position = ? WHERE Id = ?", binder.updateSql);
        // prefixTypes puts three types ahead of the given ones, so {5, 2} becomes {1, 3, 3, 5, 2}:
        // five types for the five columns above.
        assertArrayEquals(new int[]{1, 3, 3, 5, 2}, Entity.prefixTypes(new int[]{5, 2}));
    }
}
