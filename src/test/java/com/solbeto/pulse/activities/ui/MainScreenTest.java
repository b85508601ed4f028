/*
 * Drives MainContentActivity and SearchActivity under Robolectric over a library of three audio
 * files written by the Library rule. Each test first sets preferences such as tab flags and
 * indices, the default tab and the sort order, because the activity reads them when it is built.
 * It then builds the activity through main() or a controller, and calls idle after each click so
 * queued loads and fragment transactions finish. Results are checked on adapter items, on the
 * PlaybackManager and QueueManager singletons, and on the intents Robolectric records for started
 * activities and services.
 */
package com.solbeto.pulse.activities.ui;

import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.solbeto.pulse.Library;
import com.solbeto.pulse.R;
import com.solbeto.pulse.album.DetailAlbumActivity;
import com.solbeto.pulse.artist.DetailsArtistActivity;
import com.solbeto.pulse.playlist.standard.FavoriteActivity;
import com.solbeto.pulse.service.PMS;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapters.AlbumAdapter;
import app.data2.*;
import app.model.Song;
import app.picker.PlaylistPicker;
import app.playback.PlaybackManager;
import app.ui.dialog.TrackEditDialog;
import app.ui.home.HomeFragment;
import app.ui.library.LibraryFragment;
import app.ui.queue.ListScreensTest;
import app.ui.sheets.MainMenuSheet;
import app.util.PreferenceUtils;
import artists.ArtistsFragment;
import folders.FoldersFragment;
import images.ImageLoader;
import library.AlbumsFragment;
import library.PlaylistsFragment;
import playback.QueueManager;
import sheets.SongOptionsSheet;

/** The main screen's tabs and pages, and the search screen, on Ann's Sky (amber, Blue) and Bob's Ice (Cold). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Supplies the library folder, the songs read from it, the store they are scanned into, and
     * the static idle, write, row and titles helpers.
     */
    @Rule
    public Library library = new Library();
    final Application app = RuntimeEnvironment.getApplication();
    List<Song> songs;

    @Before
    public void library() throws Exception {
        // Added a minute apart, Cold last
        String[] files = {"Blue/Ann/Sky/1/1", "amber/Ann/Sky/2/1", "Cold/Bob/Ice/1/1"};
        // Each spec begins with title, artist and album. From a base of 1_700_000_000_000 ms, Blue
        // gets the base, amber base + 60_000 and Cold base + 120_000, which gives the newest-first
        // order Cold, amber, Blue that Home's recently added list is checked against.
        for (int i = 0; i < files.length; i++)
            Library.write(library.getRoot(), files[i]).setLastModified(1_700_000_000_000L + i * 60_000L);
        // The tests below read index 0 as amber, on album Sky, and index 2 as Cold.
        songs = library.songs();
        for (Song song : songs)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The repositories are static fields; new instances here keep counts, queues and playlists
        // from one test out of the next.
        Repositories.counterRepo = new CounterCache();
        Repositories.savedQueueSource = new SavedQueueSource();
        Repositories.topTrackSource = new TopTrackSource();
        Repositories.recentlyAddedSource = new RecentlyAddedSource();
        Repositories.playlistSource = new PlaylistSource();
    }

    @After
    public void close() {
        // Drops the Glide singleton so the next test's image loads start from a new one.
        Glide.tearDown();
    }

    /**
     * setup() takes the activity through create, start and resume; idle then lets the pages' loads
     * and fragment transactions finish before a test reads them.
     */
    MainContentActivity main() {
        MainContentActivity main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * The fragment now in the page container, which changes as tabs are selected.
     */
    static Fragment page(MainContentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_page);
    }

    /**
     * A list of 0 means the page view is itself the RecyclerView, as on the Albums and Artists
     * pages; otherwise it is the id of a list inside the page.
     */
    static View row(View page, int list, int position) {
        return Library.row(list == 0 ? (RecyclerView) page : page.findViewById(list), position);
    }

    @Test
    public void tabsFollowTheirStoredOrderAndFlagsAndOpenOnTheDefaultTab() {
        // Artist is shown at index 0 and Home at 1 while Explorer is hidden, so the tabs read
        // Artists, Home, Library, Albums, Playlists, and default tab 11 selects Library at
        // position 2.
        PreferenceUtils.edit("NavigationTabs").putBoolean("Artist", true).putInt("ArtistIndex", 0).putInt("HomeIndex", 1)
                .putBoolean("Explorer", false).commit();
        PreferenceUtils.edit("GeneralSettings").putInt("DefaultTab", 11).commit();
        MainContentActivity main = main();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals("[Artists, Home, Library, Albums, Playlists]", titles.toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(page(main) instanceof LibraryFragment);
        Class<?>[] pages = {ArtistsFragment.class, HomeFragment.class, LibraryFragment.class, AlbumsFragment.class, PlaylistsFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // idle commits the tab's fragment transaction before page() reads the container.
            tabs.getTabAt(i).select();
            idle();
            assertEquals(pages[i], page(main).getClass());
        }

        // A default tab that is turned off opens the first tab shown: Folders is first, Home last
        PreferenceUtils.edit("NavigationTabs").clear().putInt("ExplorerIndex", -1).commit();
        PreferenceUtils.edit("GeneralSettings").putInt("DefaultTab", 13).commit();
        main = main();
        assertEquals(0, ((TabLayout) main.findViewById(R.id.main_tabs)).getSelectedTabPosition());
        assertTrue(page(main) instanceof FoldersFragment);
    }

    @Test
    public void libraryPageListsTheTracksInTheStoredOrderPlaysFollowsAnEditAndShuffles() {
        // With this stored order the tracks come back Cold, Blue, amber: titles descending,
        // ignoring case, not the order the files were added.
        PreferenceUtils.edit("SortOrder").putInt("Songs", 3001).commit();
        PreferenceUtils.edit("GeneralSettings").putInt("DefaultTab", 11).commit();
        MainContentActivity main = main();
        LibraryFragment library = (LibraryFragment) page(main);
        assertEquals("Cold,Blue,amber", titles(library.adapter.items));
        // Tapping row 1 plays Blue and makes it queue index 1, the row's own position.
        row(library.requireView(), R.id.library_tracks, 1).performClick();
        assertEquals(1, QueueManager.Holder.INSTANCE.queue.index);
        assertEquals("Blue", PlaybackManager.Holder.INSTANCE.song.title);
        // Row 2 is amber; its options button opens the options sheet for that song under the tag
        // MusicOptionsMenuDialog.
        row(library.requireView(), R.id.library_tracks, 2).findViewById(R.id.list_item_option_options_btn).performClick();
        idle();
        SongOptionsSheet options = (SongOptionsSheet) main.getSupportFragmentManager().findFragmentByTag("MusicOptionsMenuDialog");
        assertEquals("amber", options.item.title);
        // Its tags edited, the row follows
        options.requireView().findViewById(R.id.song_options_edit).performClick();
        idle();
        TrackEditDialog editor = (TrackEditDialog) main.getSupportFragmentManager().findFragmentByTag("TrackEditDialog");
        // Amber Sky still sorts after Blue in this order, so the edited row stays last.
        editor.titleField.setText("Amber Sky");
        editor.requireView().findViewById(R.id.track_edit_save).performClick();
        idle();
        assertEquals("Cold,Blue,Amber Sky", titles(library.adapter.items));
        // Forgets the service start from the earlier play, so the next started service is the
        // shuffle's.
        shadowOf(app).clearStartedServices();
        library.requireView().findViewById(R.id.library_shuffle).performClick();
        Intent shuffle = shadowOf(app).getNextStartedService();
        assertEquals(PMS.ACTION_PLAY, shuffle.getAction());
        assertEquals(6000, shuffle.getIntExtra(PMS.PLAY_MODE_KEY, 0));
    }

    @Test
    public void homeOpensTheStandardPlaylistsAndPlaysTheMostPlayedAndRecentlyAdded() {
        // amber is counted once and Cold twice, so most played reads Cold then amber, and Blue,
        // never played, is left out; idle lets the inserts land before the page loads.
        for (Song song : new Song[]{songs.get(0), songs.get(2), songs.get(2)}) Repositories.counterRepo.insertItem(0, song);
        idle();
        MainContentActivity main = main();
        View home = page(main).requireView();
        // Row 1 of the standard playlists is Favorites, and tapping it starts FavoriteActivity.
        assertEquals("Favorites", ((TextView) row(home, R.id.home_playlists, 1)).getText());
        row(home, R.id.home_playlists, 1).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView mostPlayed = home.findViewById(R.id.home_most_played), recent = home.findViewById(R.id.home_recently_added);
        assertEquals("Cold,amber", titles(((app.adapters.home.HomeListAdapter) mostPlayed.getAdapter()).items));
        // Recently added is newest first by file time: Cold, amber, Blue.
        assertEquals("Cold,amber,Blue", titles(((app.adapters.home.HomeListAdapter) recent.getAdapter()).items));
        // Playing row 2, Blue, queues the whole recently added list of three songs.
        row(home, R.id.home_recently_added, 2).performClick();
        assertEquals("Blue", PlaybackManager.Holder.INSTANCE.song.title);
        assertEquals(3, QueueManager.Holder.INSTANCE.queue.items.size());
    }

    @Test
    public void homeShowsTheMostPlayedAsTheyStandEachTimeItIsShown() {
        MainContentActivity main = main();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // The play is counted after Home was first shown, so Cold appears only if leaving tab 0
        // and coming back loads the counts again.
        Repositories.counterRepo.insertItem(0, songs.get(2));
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        idle();
        RecyclerView mostPlayed = page(main).requireView().findViewById(R.id.home_most_played);
        assertEquals("Cold", titles(((app.adapters.home.HomeListAdapter) mostPlayed.getAdapter()).items));
    }

    @Test
    public void afterTheStoredFoldersChangeThePagesShowOnlyWhatTheLibraryKeeps() throws Exception {
        // Adds Dusk by Bob on album Ice in a second folder and scans it into the store, so the
        // library holds four songs before any folder is ticked.
        File ice = library.newFolder("ice");
        Library.write(ice, "Dusk/Bob/Ice/2/1");
        library.store.scan(ice);
        Repositories.folderRepository = new FolderRepository();
        PreferenceUtils.edit("NavigationTabs").putBoolean("Artist", true).commit();
        PreferenceUtils.edit("GeneralSettings").putInt("DefaultTab", 11).commit();
        ActivityController<MainContentActivity> controller = Robolectric.buildActivity(MainContentActivity.class).setup();
        idle();
        assertEquals("amber,Blue,Cold,Dusk", titles(((LibraryFragment) page(controller.get())).adapter.items));
        // "ice" ticked in the folder chooser, then back on the main screen
        ListScreensTest.tick(ListScreensTest.folders(), 1);
        // Takes the activity through leaving and returning, as when the chooser closes; on resume
        // the library page reloads without the ticked folder's Dusk.
        controller.pause().stop().restart().resume();
        idle();
        MainContentActivity main = controller.get();
        assertEquals("amber,Blue,Cold", titles(((LibraryFragment) page(main)).adapter.items));
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(3).select();
        idle();
        View bob = row(page(main).requireView(), 0, 1);
        // Bob had Cold and Dusk on Ice; with Dusk gone he keeps one album with one track.
        assertEquals("1 album · 1 track", ((TextView) bob.findViewById(R.id.list_item_sub_title)).getText().toString());
        tabs.getTabAt(5).select();
        idle();
        // Only the library root folder is left on the Folders page at tab 5.
        assertEquals(1, ((FoldersFragment) page(main)).adapter.getItemCount());
    }

    @Test
    public void albumAndArtistPagesShowTheirArtAndOpenTheirScreens() {
        PreferenceUtils.edit("NavigationTabs").putBoolean("Artist", true).commit();
        // Artist is turned on, and default tab 12 opens the Albums page, whose view is itself the
        // RecyclerView.
        PreferenceUtils.edit("GeneralSettings").putInt("DefaultTab", 12).commit();
        MainContentActivity main = main();
        View albums = page(main).requireView();
        AlbumAdapter adapter = (AlbumAdapter) ((RecyclerView) albums).getAdapter();
        assertEquals("Ice,Sky", titles(adapter.items));
        View sky = row(albums, 0, 1);
        // Glide keeps its request on the view under this tag; its text holds the album art URI of
        // amber's album, Sky.
        Object art = sky.findViewById(R.id.list_item_option_album_art).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(art).contains(ImageLoader.getAlbumArtUri(songs.get(0).albumId).toString()));
        sky.performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album id travels as a long extra, so the -1 default would mean it was not set.
        assertEquals(songs.get(0).albumId, album.getLongExtra("contents.album.DetailAlbumActivity.AlbumId", -1));

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        idle();
        // With the Artist flag on, tab 3 is the Artists page, and Bob at row 1 has only Cold here.
        View bob = row(page(main).requireView(), 0, 1);
        assertEquals("1 album · 1 track", ((TextView) bob.findViewById(R.id.list_item_sub_title)).getText().toString());
        bob.performClick();
        Intent artist = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsArtistActivity.class.getName(), artist.getComponent().getClassName());
        // The artist screen is keyed by the artist's title, passed as a string extra.
        assertEquals("Bob", artist.getStringExtra("ArtistTitle"));
    }

    @Test
    public void playlistPageCreatesAPlaylistThroughThePicker() {
        PreferenceUtils.edit("GeneralSettings").putInt("DefaultTab", 14).commit();
        MainContentActivity main = main();
        PlaylistsFragment playlists = (PlaylistsFragment) page(main);
        // Opens the PlaylistPicker dialog fragment; idle lets it be added before it is looked up
        // by tag.
        playlists.requireView().findViewById(R.id.playlists_new).performClick();
        idle();
        PlaylistPicker picker = (PlaylistPicker) main.getSupportFragmentManager().findFragmentByTag("PlaylistPicker");
        ((EditText) picker.requireView().findViewById(R.id.playlist_name_input)).setText("Road");
        // Adding Road shows it on the page and stores it through the playlist DAO; the source is
        // new per test, so Road is the only entry.
        picker.addButton.performClick();
        idle();
        assertEquals("Road", titles(playlists.adapter.items));
        assertEquals("Road", titles(Repositories.playlistSource.dao.getAll()));
    }

    @Test
    public void toolbarOpensTheMenuAndTheSearchWhichPlaysAResultAndShowsAllSongsForAnEmptyQuery() {
        MainContentActivity main = main();
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        // Menu item 1 shows MainMenuSheet; executePendingTransactions commits that show at once so
        // the tag lookup finds it.
        toolbar.getMenu().performIdentifierAction(1, 0);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("MainMenuSheet") instanceof MainMenuSheet);
        toolbar.getMenu().performIdentifierAction(0, 0);
        // Item 0 only records an intent for SearchActivity, so the test builds the activity from
        // that intent.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        // An empty query lists every song.
        assertEquals("amber,Blue,Cold", titles(search.adapter.items));
        EditText query = search.findViewById(R.id.search_query);
        // "ann" is in no title, so the matches come through the artist Ann: amber and Blue.
        query.setText("ann");
        idle();
        assertEquals("amber,Blue", titles(search.adapter.items));
        // Playing result 1 plays Blue and queues just the two results.
        row(search.findViewById(R.id.search_results), 0, 1).performClick();
        assertEquals("Blue", PlaybackManager.Holder.INSTANCE.song.title);
        assertEquals("amber,Blue", titles(QueueManager.Holder.INSTANCE.queue.items));
        query.setText("");
        idle();
        assertEquals("amber,Blue,Cold", titles(search.adapter.items));
    }
}
