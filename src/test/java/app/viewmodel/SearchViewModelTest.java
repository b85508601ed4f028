/*
 * Checks that SearchViewModel runs queued queries so that only the newest waiting one runs after
 * the current one. It also checks that an empty query lists every song in case-insensitive title
 * order.
 */
package app.viewmodel;

import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solbeto.pulse.Library;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {

    @Rule
    public Library library = new Library();

    @Test
    public void searchRunsTheNewestQueuedQueryAndAnEmptyQueryShowsAllSongs() throws Exception {
        library.songs("amber/Ann/Sky/2/1", "Blue/Ann/Sky/1/1", "Dawn/Ann/Sea/1/1", "Cold/Bob/Ice/1/1");
        // The idle lets the view model's own start-up work finish before any query.
        SearchViewModel search = new SearchViewModel(RuntimeEnvironment.getApplication());
        idle();
        search.search("");
        assertEquals("amber,Blue,Cold,Dawn", titles(search.results.value));
        // "ann" runs; "ice" and "sea" wait, and only the newest, "sea", runs after it.
        search.search("ann");
        search.search("ice");
        search.search("sea");
        idle();
        assertEquals("Dawn", titles(search.results.value));
        // The skipped query "ice" is dropped along with the rest; nothing is left waiting.
        assertTrue(search.pendingQueries.isEmpty());
        // A query made after the queue drained runs on its own.
        search.search("bob");
        idle();
        assertEquals("Cold", titles(search.results.value));
    }
}
