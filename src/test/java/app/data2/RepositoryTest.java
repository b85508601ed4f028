/*
 * Exercises the app's repositories against the test database: the play-history counter, favorites,
 * playlists and playlist tracks. Each test drives a repository through its insert, remove, refresh
 * or task classes and lets the pending work finish with idle(). It then checks the live item list
 * and, where shown, the rows read back from the database. The watch helper gathers every change
 * event a repository publishes into the shared changes list, so their order can be compared as one
 * string.
 */
package app.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.titles;

import app.compat.ArgRunnable;
import app.data.AppDatabase;
import app.data.table.MediaEntry;
import app.data.table.PlayCountEntry;
import app.model.Change;
import app.model.Song;

import com.solbeto.pulse.Library;
import com.solbeto.pulse.LiveValue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    @Rule
    public Library library = new Library();
    Song amber, blue, cold;
    final List<String> changes = new ArrayList<>();

    @Before
    public void library() throws Exception {
        // Each spec string is title, artist, album, track number and duration in seconds; amber
        // and Blue share Ann's album Sky, and the three songs are kept in fields for every test.
        List<Song> songs = library.songs("amber/Ann/Sky/1/1", "Blue/Ann/Sky/2/1", "Cold/Bob/Ice/1/1");
        amber = songs.get(0);
        blue = songs.get(1);
        cold = songs.get(2);
    }

    /** Records each change as type@position. */
    void watch(BaseRepository<?> repository) {
        // observe gets a null owner here, and each value is cast to Change so its type and
        // position can be read; the list grows in arrival order across the whole test.
        repository.getChanges().observe(null, value -> changes.add(((Change<?>) value).type + "@" + ((Change<?>) value).position));
    }

    @Test
    public void historyPutsTheLatestPlayFirstAndCountsPlays() {
        CounterCache history = new CounterCache();
        watch(history);
        LiveValue<List<Song>> items = history.getItems();
        // The index 5 passed to each insert does not decide where the song lands, since history
        // keeps the latest play at the front.
        history.insertItem(5, amber);
        history.insertItem(5, blue);
        history.insertItem(5, amber);
        idle();
        // Trace: amber gives 1@0, Blue 1@0, and the replayed amber another 1@0, leaving
        // amber,Blue,amber, so the older amber at index 2 goes with 3@2.
        assertEquals("amber,Blue", titles(items.value));
        // A replay is added in front, then its old place removed.
        assertEquals("[1@0, 1@0, 1@0, 3@2]", changes.toString());
        List<PlayCountEntry> rows = AppDatabase.getInstance().getHistoryDao().getAll();
        assertEquals(2, rows.size());
        // A replay adds to the existing row: amber's row holds 2 plays and Blue's 1, and no third
        // row appears.
        for (PlayCountEntry row : rows) assertEquals(row.path.equals(amber.path) ? 2 : 1, row.playCount);

        history.onItemRemoved(blue);
        idle();
        assertEquals("amber", titles(items.value));
        // Index 4 is the fifth event, the first after the four above; Blue sat at position 1
        // behind amber.
        assertEquals("3@1", changes.get(4));
        assertEquals(1, AppDatabase.getInstance().getHistoryDao().getAll().size());
    }

    @Test
    public void favoritesKeepTheirPlaceAndReloadFromTheTable() {
        FavoritesCache favorites = new FavoritesCache();
        LiveValue<List<Song>> items = favorites.getItems();
        // Here the index is a position in the favorites list: 0 starts it with Cold, 9 lies past
        // its end and is still taken, and after -1 and Blue's removal the test expects amber ahead
        // of Cold.
        favorites.insertItem(0, cold);
        favorites.insertItem(9, blue);
        favorites.insertItem(-1, amber);
        favorites.onItemRemoved(blue);
        idle();
        assertEquals("amber,Cold", titles(items.value));
        // onCleared drops the cached list, so the next getItems returns a fresh LiveValue filled
        // from the table; only membership is checked on reload, not order.
        favorites.onCleared();
        LiveValue<List<Song>> reloaded = favorites.getItems();
        idle();
        assertEquals(2, reloaded.value.size());
        assertTrue(reloaded.value.contains(amber) && reloaded.value.contains(cold));
        // An index inside the stored rows holds before they are read again
        favorites.onCleared();
        favorites.insertItem(1, blue);
        idle();
        assertEquals(blue, favorites.items.get(1));
    }

    @Test
    public void playlistsAreCreatedRenamedRefreshedAndDeleted() {
        PlaylistSource playlists = new PlaylistSource();
        // Expected events: the two new entries give 1@0 and 1@1, the rename and the stats refresh
        // each give 2@0 for Road, and the last task gives 3@1 as Gym leaves.
        watch(playlists);
        LiveValue<List<MediaEntry>> list = playlists.getItems();
        idle();
        // Dispatched tasks run only when idle() is called, so road can be read from list.value
        // only after the first idle.
        MainThreadDispatcher.dispatch(new ItemTask(playlists, new MediaEntry("Road"), 2));
        MainThreadDispatcher.dispatch(new ItemTask(playlists, new MediaEntry("Gym"), 2));
        idle();
        MediaEntry road = list.value.get(0);
        // The title is changed on the listed entry object itself before the task is dispatched
        // with it.
        road.title = "Trip";
        MainThreadDispatcher.dispatch(new ItemTask(playlists, road, 0));
        // Stats come back as another copy of the entry.
        MediaEntry stats = new MediaEntry(road.rowId, "Trip", 60000, 3, 0, road.createdTime, road.lastModifiedTime);
        MainThreadDispatcher.dispatch(() -> playlists.refresh(stats));
        // list.value.get(1) is evaluated when this line runs, before the queued tasks, so it is
        // Gym from the earlier idle.
        MainThreadDispatcher.dispatch(new ItemTask(playlists, list.value.get(1), 1));
        idle();
        assertEquals("Trip", titles(list.value));
        assertEquals(3, list.value.get(0).count);
        assertEquals("[1@0, 1@1, 2@0, 2@0, 3@1]", changes.toString());
        List<MediaEntry> stored = playlists.dao.getAll();
        assertEquals("Trip", titles(stored));
        assertEquals(60000, stored.get(0).duration);
    }

    @Test
    public void playlistTracksAreAddedRemovedReorderedAndCleared() {
        MediaEntry road = new MediaEntry("Road");
        // road is stored through a separate PlaylistSource's dao before any tracks are added to
        // it.
        new PlaylistSource().dao.insert(road);
        PlaylistTrackSource source = new PlaylistTrackSource(road);
        source.appendSongs(Arrays.asList(amber, blue));
        // Run directly rather than dispatched, this task puts Cold at index 1, between amber and
        // Blue.
        new ListUpdateTask(source, cold, 1).run();
        // After release, a new source for road must read the tracks back from storage, which shows
        // they were written.
        source.release();

        PlaylistTrackSource tracks = new PlaylistTrackSource(road);
        tracks.getItems();
        idle();
        assertEquals("amber,Cold,Blue", titles(tracks.getItems().value));
        new ArgRunnable(0, 2, tracks).run();
        // tracks is edited in place and changed is set by hand; the update task with 0 then writes
        // it, and a fresh source loads Blue,Cold.
        Collections.swap(tracks.tracks, 0, 1);
        tracks.changed = true;
        new PlaylistUpdateTask(tracks, 0).run();
        assertEquals("Blue,Cold", titles(new PlaylistTrackSource(road).loadItems()));

        // The task with 1 leaves the live list null and no stored tracks for road.
        new PlaylistUpdateTask(tracks, 1).run();
        idle();
        assertNull(tracks.getItems().value);
        assertTrue(new PlaylistTrackSource(road).loadItems().isEmpty());
    }
}
