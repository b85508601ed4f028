/*
 * Tests the options list adapter's list handling: submitList copying and diffing, single changes
 * applied by type, and rebinding after a swap inside a real RecyclerView. Songs carry their path
 * as title too, so paths() and the row titles can both be compared with the letters used.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import static com.solbeto.pulse.Library.row;

import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Change;
import app.model.Song;
import app.selection.OptionsListAdapter;

import com.solbeto.pulse.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MutableListAdapterTest {

    final OptionsListAdapter adapter = new OptionsListAdapter(LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Pulse)), null);

    static Song song(String path) {
        // The path fills both the title and the path fields, so a row's title text is its letter.
        return new Song(0, path, "artist", "album", 0, path, 0, 0, 0, 0, 0);
    }

    List<String> paths() {
        List<String> paths = new ArrayList<>();
        // Reads the adapter's items directly, so it shows what is set now, not what a pending diff
        // will set.
        for (Song s : adapter.items) paths.add(s.path);
        return paths;
    }

    @Test
    public void submitListCopiesThenDiffsOnTheMainThread() {
        List<Song> first = new ArrayList<>(Arrays.asList(song("a"), song("b")));
        adapter.submitList(first);
        // Clearing the caller's list afterwards leaves the adapter's two items, so submitList kept
        // its own copy.
        first.clear();
        assertEquals(Arrays.asList("a", "b"), paths());
        // A list replacing a non-empty one is diffed and set on the main thread
        adapter.submitList(Arrays.asList(song("b"), song("c")));
        assertEquals(Arrays.asList("a", "b"), paths());
        // The diff result is applied only once the main looper runs; until then the old items
        // stay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("b", "c"), paths());
        // null empties the adapter at once, with no idling needed.
        adapter.submitList(null);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void changesAddUpdateRemoveAndMove() {
        adapter.submitList(Arrays.asList(song("a"), song("b"), song("c")));
        // Change arguments are type, item, position and a second position. Trace: type 1 inserts d
        // at 1, then e past the end gives a,d,b,c,e; type 2 sets index 0 to x, type 3 removes at
        // 1, and type 4 exchanges 0 and 3, ending e,b,c,x.
        adapter.applyChange(new Change<>(1, song("d"), 1, 0));
        // An insert past the end appends
        adapter.applyChange(new Change<>(1, song("e"), 9, 0));
        assertEquals(Arrays.asList("a", "d", "b", "c", "e"), paths());
        adapter.applyChange(new Change<>(2, song("x"), 0, 0));
        adapter.applyChange(new Change<>(3, song("d"), 1, 0));
        adapter.applyChange(new Change<>(4, null, 0, 3));
        assertEquals(Arrays.asList("e", "b", "c", "x"), paths());
        // Out of range updates, removes and moves, and changes without an item, change nothing
        adapter.applyChange(new Change<>(2, song("y"), 4, 0));
        adapter.applyChange(new Change<>(4, null, 0, 4));
        adapter.applyChange(new Change<>(1, null, 0, 0));
        assertNull(adapter.removeItemAt(-1));
        assertEquals(Arrays.asList("e", "b", "c", "x"), paths());
    }

    @Test
    public void aSwapOfRowsApartShowsEachRowsNewItem() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // With no item animator, changes are bound without animation, so the holders can be read
        // right after.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        adapter.submitList(Arrays.asList(song("a"), song("b"), song("c"), song("d")));
        row(list, 0);
        // Rows 0 and 3 are not neighbours; after the swap both must be rebound, and the loop
        // checks each of the four holders against its item.
        adapter.applyChange(new Change<>(4, null, 0, 3));
        row(list, 0);
        for (int i = 0; i < 4; i++)
            assertEquals(adapter.items.get(i).title, ((TrackViewHolder) list.findViewHolderForAdapterPosition(i)).title.getText().toString());
    }
}
