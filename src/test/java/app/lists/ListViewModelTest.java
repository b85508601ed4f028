/*
 * Checks that the sortable song list model orders the library by its sort order and that a new
 * model keeps that order. Songs are handed in through a SwitchRunnable run by TaskRunner, and
 * idle() lets the work finish before each check.
 */
package app.lists;

import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solbeto.pulse.Library;
import com.solbeto.pulse.TaskRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.compat.SwitchRunnable;
import app.model.Song;
import sort.SortOrder;

@RunWith(RobolectricTestRunner.class)
public class ListViewModelTest {

    @Rule
    public Library library = new Library();

    @Test
    public void songListFollowsItsSortOrder() throws Exception {
        List<Song> songs = library.songs("Blue/Ann/Sky/1/3", "amber/Ann/Sky/2/1", "Cold/Bob/Ice/1/2");
        Application app = RuntimeEnvironment.getApplication();
        SortableSongListViewModel model = new SortableSongListViewModel(app);
        // As the main screen hands it the library
        TaskRunner.execute(new SwitchRunnable(22, model, songs));
        idle();
        // amber comes before Blue, so titles are compared ignoring case.
        assertEquals("amber,Blue,Cold", titles(model.items.value));
        model.setSortOrder(SortOrder.DURATION_DESC);
        idle();
        // Durations of 3, 2 and 1 seconds from the spec strings give Blue, Cold, amber.
        assertEquals("Blue,Cold,amber", titles(model.items.value));
        // A newly built model reads DURATION_DESC back, so the choice is stored outside the first
        // model.
        assertEquals(SortOrder.DURATION_DESC, new SortableSongListViewModel(app).listSortOrder);
    }
}
