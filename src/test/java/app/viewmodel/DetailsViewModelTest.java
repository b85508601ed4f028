package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.data.AppDatabase;
import app.data2.RemoteRepository;
import app.data2.Repositories;
import app.model.Album;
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
import java.util.List;

import sort.SortOrder;
import stub.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DetailsViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MediaStoreProvider store;
    Application app;

    /** Ann's album Sky (amber is track 2, Blue track 1) and album Sea (Dawn); Bob's Cold. */
    @Before
    public void library() throws Exception {
        MediaStoreProvider.writeSong(folder.getRoot(), "amber", "Ann", "Sky", 2, 1);
        MediaStoreProvider.writeSong(folder.getRoot(), "Blue", "Ann", "Sky", 1, 1);
        MediaStoreProvider.writeSong(folder.getRoot(), "Dawn", "Ann", "Sea", 1, 1);
        MediaStoreProvider.writeSong(folder.getRoot(), "Cold", "Bob", "Ice", 1, 1);
        store = MediaStoreProvider.install(folder.getRoot());
        AppDatabase.instance = null;
        Repositories.remoteRepo = new RemoteRepository();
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

    static String titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) titles.add(item instanceof Song ? ((Song) item).title : ((Album) item).title);
        return String.join(",", titles);
    }

    @Test
    public void searchRunsTheNewestQueuedQueryAndAnEmptyQueryShowsAllSongs() {
        SearchViewModel search = new SearchViewModel(app);
        idle();
        search.search("");
        assertEquals("amber,Blue,Cold,Dawn", titles(search.results.value));
        // "ann" runs; "ice" and "sea" wait, and only the newest, "sea", runs after it.
        search.search("ann");
        search.search("ice");
        search.search("sea");
        idle();
        assertEquals("Dawn", titles(search.results.value));
        assertTrue(search.pendingQueries.isEmpty());
        search.search("bob");
        idle();
        assertEquals("Cold", titles(search.results.value));
    }

    @Test
    public void albumTracksAndAlbumLoadForAnIdAndFollowTheSortOrder() {
        AlbumDetailsViewModel model = new AlbumDetailsViewModel(app);
        long sky = Repositories.remoteRepo.loadItems().get(0).albumId;
        model.loadAlbum(sky);
        idle();
        assertEquals("amber,Blue", titles(model.albumTracks.value));
        assertEquals("Sky", model.albumEvents.value.title);
        assertEquals("Ann", model.albumEvents.value.artist);
        model.setSortOrder(SortOrder.TRACK_NUMBER_ASC);
        idle();
        assertEquals("Blue,amber", titles(model.albumTracks.value));
        // The order is kept for the next album screen.
        assertEquals(SortOrder.TRACK_NUMBER_ASC, new AlbumDetailsViewModel(app).listSortOrder);
    }

    @Test
    public void artistTracksAndAlbumsLoadForATitle() {
        ArtistDetailsViewModel model = new ArtistDetailsViewModel(app);
        model.loadArtist("Ann");
        idle();
        assertEquals("amber,Blue,Dawn", titles(model.artistTracks.value));
        assertEquals("Sea,Sky", titles(model.albumEvents.value));
        model.setSortOrder(SortOrder.TITLE_DESC);
        idle();
        assertEquals("Dawn,Blue,amber", titles(model.artistTracks.value));
    }
}
