package app.lists;

import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solbeto.pulse.Library;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sort.SortOrder;

@RunWith(RobolectricTestRunner.class)
public class ListViewModelTest {

    @Rule
    public Library library = new Library();

    @Test
    public void songListFollowsItsSortOrder() throws Exception {
        library.songs("Blue/Ann/Sky/1/3", "amber/Ann/Sky/2/1", "Cold/Bob/Ice/1/2");
        Application app = RuntimeEnvironment.getApplication();
        SortableSongListViewModel model = new SortableSongListViewModel(app);
        idle();
        assertEquals("amber,Blue,Cold", titles(model.items.value));
        model.setSortOrder(SortOrder.DURATION_DESC);
        idle();
        assertEquals("Blue,Cold,amber", titles(model.items.value));
        assertEquals(SortOrder.DURATION_DESC, new SortableSongListViewModel(app).listSortOrder);
    }
}
