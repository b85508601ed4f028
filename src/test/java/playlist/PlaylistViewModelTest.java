package playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.data.AppDatabase;
import app.data.table.MediaEntry;
import app.data2.CounterCache;
import app.data2.DatabaseCache;
import app.data2.PlaylistSource;
import app.data2.RemoteRepository;
import app.data2.Repositories;
import app.model.Song;

import com.solbeto.pulse.TaskRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PlaylistViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MediaStoreProvider store;
    Application app;
    Song amber, blue;

    /** amber (1 s) and Blue (2 s). */
    @Before
    public void library() throws Exception {
        MediaStoreProvider.writeSong(folder.getRoot(), "amber", "Ann", "Sky", 1, 1);
        MediaStoreProvider.writeSong(folder.getRoot(), "Blue", "Ann", "Sky", 2, 2);
        store = MediaStoreProvider.install(folder.getRoot());
        AppDatabase.instance = null;
        List<Song> songs = (Repositories.remoteRepo = new RemoteRepository()).loadItems();
        amber = songs.get(0);
        blue = songs.get(1);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        idle();
        AppDatabase.getInstance().openHelper.close();
        store.db.close();
    }

    static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(TaskRunner.workerHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String stats(PlaylistViewModel model) {
        MediaEntry stats = model.statsObservable.value;
        return stats.count + " in " + stats.duration;
    }

    @Test
    public void favoritesStatsFollowTheCacheUntilAllAreCleared() {
        DatabaseCache favorites = Repositories.dbRepo = new DatabaseCache();
        favorites.insertItem(0, amber);
        idle();
        PrimaryPlaylistViewModel model = new PrimaryPlaylistViewModel(app, new MediaEntry("Favorites"));
        idle();
        assertEquals("1 in 1000", stats(model));
        favorites.insertItem(0, blue);
        favorites.onItemRemoved(amber);
        idle();
        assertEquals("1 in 2000", stats(model));
        model.clearAll();
        idle();
        assertEquals("0 in 0", stats(model));
        assertTrue(model.getItemsObservable().value.isEmpty());
        assertTrue(favorites.dao.getAll().isEmpty());
    }

    @Test
    public void historyCountsEachSongOnceWhenReplayed() {
        CounterCache history = Repositories.counterRepo = new CounterCache();
        SecondaryPlaylistViewModel model = new SecondaryPlaylistViewModel(app, new MediaEntry("History"));
        idle();
        history.insertItem(0, amber);
        history.insertItem(0, blue);
        history.insertItem(0, amber);
        idle();
        assertEquals("2 in 3000", stats(model));
        assertEquals(Arrays.asList(amber, blue), model.getItemsObservable().value);
    }

    @Test
    public void userPlaylistStoresItsStatsWhenClosedAndEmptiesOnClearAll() {
        PlaylistSource playlists = Repositories.itemRepo = new PlaylistSource();
        MediaEntry road = new MediaEntry("Road");
        playlists.dao.insert(road);
        playlists.getItems();
        RemotePlaylistViewModel model = new RemotePlaylistViewModel(app, road);
        model.onPlaylistChanged(new ArrayList<>(Arrays.asList(amber, blue)));
        model.onCleared();
        idle();
        assertEquals(2, playlists.dao.getAll().get(0).count);

        RemotePlaylistViewModel reopened = new RemotePlaylistViewModel(app, road);
        reopened.getItemsObservable();
        idle();
        assertEquals(Arrays.asList(amber, blue), reopened.getItemsObservable().value);
        reopened.clearAll();
        idle();
        assertEquals("0 in 0", stats(reopened));
        assertTrue(reopened.remoteSource.loadItems().isEmpty());
    }
}
