/*
 * Tests the playlist cards, the playlist picker and the folders list by hosting each fragment in a
 * plain AppCompatActivity. open() prepares the library rule and a fresh playlist source. show()
 * builds a new activity, adds the fragment with commitNow and drains work, so each call replaces
 * the activity field. library() writes three songs into the rock and jazz folders and scans both.
 * playlists() joins the stored playlist titles and the card titles with a bar, so one assertion
 * checks the database and the screen together.
 */
package library;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.row;
import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.data.table.MediaEntry;
import app.data2.*;
import app.model.Song;
import app.picker.PlaylistPicker;
import app.ui.dialogs.ContentDialog;
import com.solbeto.pulse.Library;
import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.playlist.UserDefinedPlaylist;
import folders.FoldersFragment;
import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryListsTest {

    @Rule
    public Library library = new Library();
    AppCompatActivity activity;
    /**
     * One fragment instance serves the whole test, and playlists() reads its adapter.
     */
    PlaylistsFragment cards = new PlaylistsFragment();

    @Before
    public void open() throws Exception {
        library.songs();
        Repositories.playlistSource = new PlaylistSource();
    }

    <T extends Fragment> T show(T fragment) {
        // A new host activity on each call, since the folders test calls show twice.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    void library() throws Exception {
        File rock = library.newFolder("rock"), jazz = library.newFolder("jazz");
        Library.write(rock, "Blue/Ann/Sky/1/3");
        Library.write(rock, "amber/Ann/Sky/2/1");
        Library.write(jazz, "Cold/Bob/Ice/1/2");
        library.store.scan(rock);
        library.store.scan(jazz);
    }

    String playlists() {
        return titles(Repositories.playlistSource.dao.getAll()) + "|" + titles(cards.adapter.items);
    }

    @Test
    public void pickerCreatesAPlaylistAndAddsSongsToIt() throws Exception {
        library();
        // The library index is installed as the repository before loading; subList(1, 3) takes the
        // second and third songs, which are expected to be Blue and Cold.
        List<Song> songs = (Repositories.libraryIndex = new LibraryIndex()).loadItems();
        show(cards);
        PlaylistPicker picker = new PlaylistPicker();
        // Arguments are set before the list is put in, since requireArguments throws when no
        // arguments are set.
        picker.setArguments(new Bundle());
        picker.requireArguments().putParcelableArrayList("Songs", new ArrayList<>(songs.subList(1, 3)));
        picker.show(activity.getSupportFragmentManager(), null);
        idle();
        ((EditText) picker.getView().findViewById(R.id.playlist_name_input)).setText("Road");
        // Adding creates a playlist named Road, which must appear both in the database and as a
        // card.
        picker.addButton.performClick();
        idle();
        assertEquals("Road|Road", playlists());
        // Tapping the new row adds the passed songs to that playlist.
        row(picker.getView().findViewById(R.id.rv_playlist_names), 0).performClick();
        idle();
        MediaEntry road = Repositories.playlistSource.dao.getAll().get(0);
        assertEquals("Blue,Cold", titles(new PlaylistTrackSource(road).loadItems()));
        // The entry's duration and the card's song count are updated along with the tracks.
        assertEquals(5000, road.duration);
        assertEquals(2, cards.adapter.getItem(0).count);
    }

    @Test
    public void cardsOpenRenameAndDeleteTheirPlaylists() {
        show(cards);
        for (String title : new String[]{"Road", "Gym"})
            MainThreadDispatcher.dispatch(new ItemTask(Repositories.playlistSource, new MediaEntry(title), 2));
        // Both dispatched tasks land only after this drain, and the cards then list them as Road,
        // Gym.
        idle();
        RecyclerView list = cards.getView().findViewById(R.id.rv_playlists);
        row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserDefinedPlaylist.class.getName(), started.getComponent().getClassName());
        // The card's entry is passed as the Playlist extra and must equal the adapter's item.
        assertEquals(cards.adapter.getItem(0), started.getParcelableExtra("Playlist"));

        // A long press opens the options dialog. Rename then opens a ContentDialog whose input
        // replaces the title when the positive button is pressed.
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.playlist_option_rename).performClick();
        ContentDialog rename = (ContentDialog) ShadowDialog.getLatestDialog();
        rename.inputField.setText("Trip");
        rename.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Trip,Gym|Trip,Gym", playlists());

        // Dismissal is triggered through the adapter directly and asks for confirmation before
        // deleting.
        cards.adapter.onItemDismiss(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Gym|Gym", playlists());

        row(list, 0).performLongClick();
        // Delete from the options dialog removes the playlist with no confirmation, leaving both
        // sides empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.playlist_option_delete).performClick();
        idle();
        assertEquals("|", playlists());
    }

    @Test
    public void foldersShowTheEmptyStateOrOpenToTheirSongs() throws Exception {
        // Before library() writes anything, the folders list shows its empty view.
        assertEquals(View.VISIBLE, show(new FoldersFragment()).emptyView.getVisibility());
        library();
        FoldersFragment folders = show(new FoldersFragment());
        RecyclerView list = folders.getView().findViewById(R.id.rv_folders);
        // Row 1 is expected to be rock's row, and that row is itself a TextView.
        assertEquals("rock", ((TextView) row(list, 1)).getText());
        row(list, 1).performClick();
        idle();
        assertEquals("amber,Blue", titles(folders.adapter.items));
        // Back returns from the folder's songs to the folder list, which again has two items.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
