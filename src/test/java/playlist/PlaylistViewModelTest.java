/*
 * Runs view models under Robolectric against fresh repository objects that each test assigns to
 * the static Repositories fields. One test checks that closing a user playlist's model writes the
 * playlist's song count and total duration into its stored entry. The other checks that closing a
 * favorites model leaves the shared favorites cache with no observers.
 */
package playlist;

import static com.solbeto.pulse.Library.idle;
import static org.junit.Assert.assertEquals;

import app.data.table.MediaEntry;
import app.data2.FavoritesCache;
import app.data2.PlaylistSource;
import app.data2.Repositories;
import app.model.Song;

import com.solbeto.pulse.Library;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlaylistViewModelTest {

    @Rule
    public Library library = new Library();

    @Test
    public void userPlaylistStoresItsStatsWhenClosed() throws Exception {
        ArrayList<Song> songs = new ArrayList<>(library.songs("amber/Ann/Sky/1/1", "Blue/Ann/Sky/2/2"));
        // The assignment both installs a new source in the static field and keeps a local handle
        // on it, so the test can read back the row the model writes.
        PlaylistSource playlists = Repositories.playlistSource = new PlaylistSource();
        MediaEntry road = new MediaEntry("Road");
        playlists.dao.insert(road);
        playlists.getItems();
        UserPlaylistViewModel model = new UserPlaylistViewModel(RuntimeEnvironment.getApplication(), road);
        model.onPlaylistChanged(songs);
        model.onCleared();
        // The row is read only after idle() returns, so the test relies on any write queued by
        // onCleared having run by then.
        idle();
        MediaEntry stored = playlists.dao.getAll().get(0);
        // Two songs were passed to onPlaylistChanged, so the expected count is 2, and 3000 is the
        // combined duration the model is expected to store.
        assertEquals(2, stored.count);
        assertEquals(3000, stored.duration);
    }

    @Test
    public void aClosedFavoritesModelStopsObservingTheSharedFavorites() {
        FavoritesCache favorites = Repositories.favoritesCache = new FavoritesCache();
        new FavoritesViewModel(RuntimeEnvironment.getApplication(), new MediaEntry("Favorites")).onCleared();
        // The sizes of both wrapper lists are added together, so a leftover entry on either items
        // or changes makes the sum nonzero and fails the test.
        assertEquals(0, favorites.getItems().wrappers.size() + favorites.getChanges().wrappers.size());
    }
}
