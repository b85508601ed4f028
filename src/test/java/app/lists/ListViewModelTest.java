package app.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.data.AppDatabase;
import app.data2.MemoryRepository;
import app.data2.Repositories;
import app.model.PathItem;
import app.model.Song;
import app.ui.PlaylistViewModel;

import com.solbeto.pulse.TaskRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sort.SortOrder;
import stub.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ListViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MediaStoreProvider store;
    Application app;
    File rock, jazz;

    /** rock holds Blue (3 s) and amber (1 s); jazz holds Cold (2 s). */
    @Before
    public void library() throws Exception {
        rock = folder.newFolder("rock");
        jazz = folder.newFolder("jazz");
        MediaStoreProvider.writeSong(rock, "Blue", "Ann", "Sky", 1, 3);
        MediaStoreProvider.writeSong(rock, "amber", "Ann", "Sky", 2, 1);
        MediaStoreProvider.writeSong(jazz, "Cold", "Bob", "Ice", 1, 2);
        store = MediaStoreProvider.install(rock);
        store.scan(jazz);
        AppDatabase.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void close() {
        idle();
        AppDatabase.getInstance().openHelper.close();
        store.db.close();
    }

    static void idle() {
        for (int i = 0; i < 2; i++) {
            shadowOf(TaskRunner.workerHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return String.join(",", titles);
    }

    @Test
    public void foldersAreTheLibrarysOnesByPathAndTheChosenOnesAreStored() {
        FolderViewModel folders = new FolderViewModel(app);
        FolderListViewModel songs = new FolderListViewModel(app);
        songs.open(rock.getAbsolutePath());
        idle();
        List<PathItem> items = folders.items.value;
        assertEquals(2, items.size());
        assertEquals(jazz.getAbsolutePath(), items.get(0).path);
        assertEquals(rock.getAbsolutePath(), items.get(1).path);
        assertEquals("amber,Blue", titles(songs.items.value));

        Repositories.readOnlyRepo = new MemoryRepository();
        PlaylistViewModel chosen = new PlaylistViewModel(app);
        idle();
        assertTrue(chosen.emptyState.value);
        chosen.addTracks(new ArrayList<>(items.subList(1, 2)));
        idle();
        PlaylistViewModel reopened = new PlaylistViewModel(app);
        idle();
        assertFalse(reopened.emptyState.value);
        assertEquals(rock.getAbsolutePath(), reopened.tracks.value.get(0).path);
        assertEquals(1, reopened.tracks.value.size());
    }

    @Test
    public void songListFollowsItsSortOrder() {
        SortableSongListViewModel model = new SortableSongListViewModel(app);
        idle();
        assertEquals("amber,Blue,Cold", titles(model.items.value));
        model.setSortOrder(SortOrder.DURATION_DESC);
        idle();
        assertEquals("Blue,Cold,amber", titles(model.items.value));
        assertEquals(SortOrder.DURATION_DESC, new SortableSongListViewModel(app).sortOrder);
    }
}
