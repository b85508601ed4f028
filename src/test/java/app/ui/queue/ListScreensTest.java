/*
 * Drives the app's list screens under Robolectric over a library of three one-second songs, a, b
 * and c, by Ann on the album Sky, which the Library rule writes and indexes. The screens covered
 * are the playing queue, a user playlist, the folder chooser, favorites and history. Each test
 * builds a screen and runs queued worker and main-thread work with idle. It then acts through
 * adapter callbacks, menu items, clicks and activity results. Assertions cover both the adapter
 * and the shared state behind it: the QueueManager and PlaybackManager holders, the static
 * Repositories fields and the database.
 */
package app.ui.queue;

import static com.solbeto.pulse.Library.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.data.table.MediaEntry;
import app.data2.CounterCache;
import app.data2.FavoritesCache;
import app.data2.FolderRepository;
import app.data2.PlaylistSource;
import app.data2.PlaylistTrackSource;
import app.data2.LibraryIndex;
import app.data2.Repositories;
import app.model.Song;
import app.playback.PlaybackManager;
import app.query.SongQuery;
import app.ui.BlacklistViewModel;
import app.ui.dialog.TrackEditDialog;
import app.util.PreferenceUtils;

import com.solbeto.pulse.Library;
import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.activities.playlist.UserDefinedPlaylist;
import com.solbeto.pulse.activities.ui.SplashActivity;
import com.solbeto.pulse.activities.ui.MusicSelectorActivity;
import com.solbeto.pulse.playlist.standard.FavoriteActivity;
import com.solbeto.pulse.playlist.standard.HistoryActivity;
import com.solbeto.pulse.preference.general.FolderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import playback.PlaylistQueue;
import playback.QueueManager;
import sheets.SongOptionsSheet;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Being a TemporaryFolder, the rule also deletes the song folder after each test, after
     * closing the databases and clearing the repository listeners.
     */
    @Rule
    public Library library = new Library();
    /**
     * The three songs in the order songs returns them; the tests compare queue, adapter and picker
     * lists against them.
     */
    Song a, b, c;

    @Before
    public void library() throws Exception {
        // Each spec is title/artist/album/track/seconds, so every song lasts one second, which is
        // why the subtitles below read 0:01.
        List<Song> songs = library.songs("a/Ann/Sky/1/1", "b/Ann/Sky/1/1", "c/Ann/Sky/1/1");
        a = songs.get(0);
        b = songs.get(1);
        c = songs.get(2);
        // The queue lives in a process-wide holder, so without this, items left by an earlier test
        // would show up in this one.
        QueueManager.Holder.INSTANCE.queue.clear();
    }

    /**
     * Reads the stored tracks back through a new source, so the result reflects the database
     * rather than any screen; "abc" means a, b, c in stored order, and no tracks give "".
     */
    static String titles(MediaEntry playlist) {
        String titles = "";
        for (Song song : new PlaylistTrackSource(playlist).loadItems()) titles += song.title;
        return titles;
    }

    /**
     * The first idle lets the removal's snackbar appear so its action exists; the second lets the
     * restore reach the store and the adapter.
     */
    static void undo(Activity screen) {
        idle();
        screen.findViewById(R.id.snackbar_action).performClick();
        idle();
    }

    @Test
    public void queueMarksCurrentReordersRemovesWithUndoClears() {
        PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;
        // Index 1 makes b the current song, which the adapter must mark as its playing position.
        queue.setItems(1, Arrays.asList(a, b, c));
        PlayingQueuePlaylist screen = Robolectric.buildActivity(PlayingQueuePlaylist.class).setup().get();
        idle();
        assertEquals(1, screen.adapter.playingPosition);
        // Attached again, the drag helper replaces the old one on the list instead of joining it
        int decorations = screen.recyclerView.getItemDecorationCount();
        screen.adapter.attachToRecyclerView(screen.recyclerView, false);
        assertEquals(decorations, screen.recyclerView.getItemDecorationCount());
        // Moving row 1 to row 2 carries the current song along: a, b, c becomes a, c, b, and the
        // queue index follows b from 1 to 2.
        screen.adapter.onItemMove(1, 2);
        assertEquals(Arrays.asList(a, c, b), queue.items);
        assertEquals(2, queue.index);
        // Row 2 now holds b, the current song; undo must bring it back at row 2 and point the
        // index at it again.
        screen.adapter.onItemDismiss(2);
        assertEquals(Arrays.asList(a, c), queue.items);
        undo(screen);
        assertEquals(Arrays.asList(a, c, b), queue.items);
        // The adapter keeps its own list, so the restore has to reach it as well as the queue.
        assertEquals(Arrays.asList(a, c, b), screen.adapter.items);
        assertEquals(2, queue.index);
        // Clear all empties the queue and the adapter together, and the empty view is shown in
        // place of the list.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_clear_all));
        idle();
        assertTrue(queue.items.isEmpty());
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void userPlaylistAddsPickedRemovesWithUndoClears() {
        // Without a playlist the screen shows nothing
        assertEquals(0, Robolectric.buildActivity(UserDefinedPlaylist.class).setup().get().adapter.getItemCount());
        // A fresh PlaylistSource is installed before the playlist row is inserted through its dao.
        Repositories.playlistSource = new PlaylistSource();
        MediaEntry road = new MediaEntry("Road");
        Repositories.playlistSource.dao.insert(road);
        new PlaylistTrackSource(road).appendSongs(Arrays.asList(a, b));
        // The entry handed to the screen in the "Playlist" extra carries a count matching its two
        // stored tracks.
        road.count = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDefinedPlaylist.class).putExtra("Playlist", road);
        UserDefinedPlaylist screen = Robolectric.buildActivity(UserDefinedPlaylist.class, intent).setup().get();
        idle();
        assertEquals(Arrays.asList(a, b), screen.adapter.items);

        // The second action button starts the song picker; Robolectric only records the intent, so
        // the picker is built from it by hand.
        screen.actions.getChildAt(1).performClick();
        Intent start = shadowOf(screen).getNextStartedActivity();
        MusicSelectorActivity selector = Robolectric.buildActivity(MusicSelectorActivity.class, start).setup().get();
        idle();
        RecyclerView songs = selector.findViewById(R.id.rv_selector);
        // Laying the list out at 480 by 800 binds its rows, so a view holder exists at position 2.
        songs.layout(0, 0, 480, 800);
        // Ticks the row at position 2; the assertions below show that it is c.
        songs.findViewHolderForAdapterPosition(2).itemView.performClick();
        selector.doneButton.performClick();
        // Hands the picker's result intent to the playlist screen as RESULT_OK for the same
        // request, as the system would on return.
        shadowOf(screen).receiveResult(start, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        idle();
        assertEquals("c", screen.adapter.getItem(2).title);
        assertEquals("abc", titles(road));
        // The picked song is stored after the two stored rows
        PlaylistTrackSource stored = new PlaylistTrackSource(road);
        stored.loadItems();
        assertEquals(2, stored.tracks.get(2).position);

        // The dismissal deletes a from the stored playlist, not only from the adapter; undo puts
        // it back in its old place.
        screen.adapter.onItemDismiss(0);
        idle();
        assertEquals("bc", titles(road));
        undo(screen);
        assertEquals("abc", titles(road));

        // Clear all deletes every stored track, so reading the playlist back gives "".
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_clear_all));
        idle();
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals("", titles(road));
    }

    /**
     * Builds the folder chooser, lets its load finish, and lays out its list so that tick has
     * bound rows to click.
     */
    public static FolderActivity folders() {
        FolderActivity screen = Robolectric.buildActivity(FolderActivity.class).setup().get();
        idle();
        screen.findViewById(R.id.rv_folder_chooser).layout(0, 0, 480, 800);
        return screen;
    }

    /**
     * Clicks are applied in the order given, so a position listed twice ends up unticked; with no
     * positions, it only presses done. The closing idle lets the save reach the database.
     */
    public static void tick(FolderActivity screen, int... positions) {
        RecyclerView list = screen.findViewById(R.id.rv_folder_chooser);
        for (int position : positions) list.findViewHolderForAdapterPosition(position).itemView.performClick();
        screen.doneButton.performClick();
        idle();
    }

    @Test
    public void folderChooserStoresTicksAndDeletesFoldersTheLibraryLeavesOut() throws Exception {
        // The root already holds a, b and c; jazz, a subfolder, gets d, and the scan indexes it.
        File jazz = library.newFolder("jazz");
        Library.write(jazz, "d/Ann/Sky/1/1");
        library.store.scan(jazz);
        Repositories.folderRepository = new FolderRepository();
        FolderActivity screen = folders();
        // Two rows: the root at 0 and jazz at 1.
        assertEquals(2, screen.selectionHelper.adapter.getItemCount());
        // The root ticked and unticked was never stored: only jazz is
        tick(screen, 0, 1, 0);
        // The stored folders are the ones the library leaves out, so "a,b,c" below lacks d.
        assertEquals(jazz.getPath(), AppDatabase.getInstance().getDirectoryDao().getAll().get(0).path);
        assertEquals(1, AppDatabase.getInstance().getDirectoryDao().getAll().size());
        assertTrue(screen.isFinishing());
        assertEquals("a,b,c", Library.titles(SongQuery.load()));
        // Reopened, the stored folder is listed ticked; unticked, it is deleted and its song is back
        screen = folders();
        assertEquals(2, screen.selectionHelper.adapter.getItemCount());
        // The stored jazz folder comes back as the ticked position 1.
        assertEquals(Collections.singleton(1), screen.selectionHelper.selected);
        // Done with nothing changed adds no folder, and the chooser's stored list is still not empty
        tick(screen);
        assertEquals(false, screen.obtainViewModel(BlacklistViewModel.class).emptyState.value);
        screen = folders();
        // Unticking jazz deletes its stored row, so d is listed again.
        tick(screen, 1);
        assertTrue(AppDatabase.getInstance().getDirectoryDao().getAll().isEmpty());
        assertEquals("a,b,c,d", Library.titles(SongQuery.load()));
    }

    // The favorites b, a on their screen
    FavoriteActivity favorites(FavoritesCache favorites) {
        // Each insert goes to index 0, so b, inserted last, comes first; the idle stores both
        // before the screen loads.
        favorites.insertItem(0, a);
        favorites.insertItem(0, b);
        idle();
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void libraryChangesReachOpenLists() throws Exception {
        // The start screen, with read access, watches the media store
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES");
        // Both FirstRun flags are written as false before the splash screen is built.
        PreferenceUtils.edit("FirstRun").putBoolean("IsFirstRun", false).putBoolean("NeedMigrate", false).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        FavoritesCache favorites = Repositories.favoritesCache = new FavoritesCache();
        FavoriteActivity screen = favorites(favorites);
        // b's file is deleted and d written; the store indexes again
        assertTrue(new File(b.path).delete());
        Library.write(library.getRoot(), "d/Ann/Sky/1/1");
        library.store.scan(library.getRoot());
        idle();
        assertEquals(Arrays.asList(a), screen.adapter.items);
        assertEquals(1, favorites.dao.getAll().size());
        // The repositories load afresh
        Repositories.libraryIndex.getItems();
        idle();
        assertEquals("a,c,d", Library.titles(Repositories.libraryIndex.getItems().value));
    }

    @Test
    public void theSongAfterASwipedAwayPlayingSongIsUpNextAndPlaysNext() {
        Repositories.counterRepo = new CounterCache();
        // Index 1 makes b the playing song.
        QueueManager.Holder.INSTANCE.replaceQueue(1, Arrays.asList(a, b, c));
        PlayingQueuePlaylist screen = Robolectric.buildActivity(PlayingQueuePlaylist.class).setup().get();
        idle();
        // Swiping away the playing song b must make c, the song after it, next.
        screen.adapter.onItemDismiss(1);
        assertEquals(c, QueueManager.Holder.INSTANCE.queue.next.value);
        // Ending the track as the player would on completion moves playback to that next song.
        PlaybackManager.Holder.INSTANCE.onCompletion(null);
        assertEquals(c, PlaybackManager.Holder.INSTANCE.song);
    }

    @Test
    public void favoritesFollowRemovalsThenShowEmptyText() {
        FavoritesCache favorites = Repositories.favoritesCache = new FavoritesCache();
        FavoriteActivity screen = favorites(favorites);
        assertEquals(Arrays.asList(b, a), screen.adapter.items);
        // The removal reaches the already open screen, which drops b and updates its subtitle to
        // one one-second track.
        favorites.onItemRemoved(b);
        idle();
        assertEquals(Arrays.asList(a), screen.adapter.items);
        assertEquals("1 track \u00b7 0:01", screen.toolbar.getSubtitle().toString());
        // The third action button clears the favorites, emptying the dao and showing the empty
        // text.
        screen.actions.getChildAt(2).performClick();
        idle();
        assertTrue(favorites.dao.getAll().isEmpty());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertTrue(screen.emptyView.getText().toString().endsWith("appear here.\n\n\u2665"));
    }

    @Test
    public void trackOptionsEditTagsOnceWriteAccessIsGrantedAndTheListShowsThem() {
        Repositories.favoritesCache = new FavoritesCache();
        Repositories.favoritesCache.insertItem(0, a);
        idle();
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        // Opens the options sheet for row 0, a; its edit item opens the tag editor dialog.
        screen.onItemOptionsClick(0);
        idle();
        ((SongOptionsSheet) screen.getSupportFragmentManager().findFragmentByTag("MusicOptionsMenuDialog")).requireView().findViewById(R.id.song_options_edit).performClick();
        idle();
        TrackEditDialog dialog = (TrackEditDialog) screen.getSupportFragmentManager().findFragmentByTag("TrackEditDialog");
        // The editor is filled with a's title, artist and album.
        assertEquals("a Ann Sky", dialog.titleField.getText() + " " + dialog.artistField.getText() + " " + dialog.albumField.getText());
        dialog.titleField.setText("Dawn");
        // The file is another app's: the media store asks for write access, and a cancelled grant changes nothing
        library.store.writeProtected = true;
        dialog.requireView().findViewById(R.id.track_edit_save).performClick();
        // While the file is write-protected, the save raises an intent-sender request; its code is
        // kept so that results can be sent back for it.
        int request = shadowOf(screen).getLastIntentSenderRequest().requestCode;
        // A cancelled grant leaves the library unchanged and the editor open.
        screen.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("a,b,c", Library.titles(new LibraryIndex().loadItems()));
        assertTrue(dialog.isAdded());
        library.store.writeProtected = false;
        // A granted request carries on with the save. The library then lists Dawn in
        // case-insensitive title order after b and c, the open row shows the new title, and the
        // editor closes.
        screen.getActivityResultRegistry().dispatchResult(request, Activity.RESULT_OK, null);
        idle();
        assertEquals("b,c,Dawn", Library.titles(new LibraryIndex().loadItems()));
        assertEquals("Dawn", screen.adapter.getItem(0).title);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void favoritesOpenedAgainListASongAddedMeanwhileOnce() {
        FavoritesCache favorites = Repositories.favoritesCache = new FavoritesCache();
        // A first screen is opened and fully destroyed before c is stored, so c is added while no
        // favorites screen is open.
        Robolectric.buildActivity(FavoriteActivity.class).setup().pause().stop().destroy();
        favorites.insertItem(0, c);
        idle();
        FavoriteActivity screen = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        idle();
        // The new screen must list c exactly once, not once from its load and again from the
        // insert.
        assertEquals(Arrays.asList(c), screen.adapter.items);
    }

    @Test
    public void historyShowsEmptyTextAndReloadsOnRefresh() {
        Repositories.counterRepo = new CounterCache();
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        idle();
        assertEquals("Nothing to show\nSongs you play appear here.", screen.emptyView.getText().toString());
        // A separate CounterCache instance stores c, so the open screen does not show it until
        // onRefresh reloads.
        new CounterCache().insertItem(0, c);
        idle();
        screen.onRefresh();
        idle();
        assertEquals(Arrays.asList(c), screen.adapter.items);
        // One one-second track gives the subtitle "1 track · 0:01".
        assertEquals("1 track \u00b7 0:01", screen.toolbar.getSubtitle().toString());
    }
}
