/*
 * Opens the album and artist detail screens on a three-song library and checks what they show and
 * what tapping them does to the shared play queue. Before each test, fresh counter and favorites
 * caches are installed and the queue is emptied. After each test, the Glide singleton is torn
 * down. album() opens Sky's screen by album id and drains pending work before returning, so its
 * adapter already holds the tracks.
 */
package com.solbeto.pulse.album;

import static com.solbeto.pulse.Library.idle;
import static com.solbeto.pulse.Library.row;
import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solbeto.pulse.Library;
import com.solbeto.pulse.R;
import com.solbeto.pulse.artist.DetailsArtistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.AppDatabase;
import app.data2.CounterCache;
import app.data2.FavoritesCache;
import app.data2.Repositories;
import app.ui.sheets.ContextMenuSheet;
import images.ImageLoader;
import playback.PlaylistQueue;
import playback.QueueManager;
import sheets.SongOptionsSheet;

/** Ann's albums Sky (amber is track 2, Blue track 1) and Sea (Dawn). */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Rule
    public Library library = new Library();
    /**
     * The queue belongs to the process-wide queue manager, so it is cleared before each test.
     */
    final PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;
    long sky;

    @Before
    public void library() throws Exception {
        // Only Sky's album id is kept, and every album screen here is opened with it.
        sky = library.songs("amber/Ann/Sky/2/1", "Blue/Ann/Sky/1/1", "Dawn/Ann/Sea/1/1").get(0).albumId;
        Repositories.counterRepo = new CounterCache();
        Repositories.favoritesCache = new FavoritesCache();
        queue.clear();
    }

    @After
    public void close() {
        Glide.tearDown();
    }

    DetailAlbumActivity album() {
        // The extra key must match the one the album screen reads. The same key is checked on the
        // intent the artist screen starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAlbumActivity.class)
                .putExtra("contents.album.DetailAlbumActivity.AlbumId", sky);
        DetailAlbumActivity activity = Robolectric.buildActivity(DetailAlbumActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void albumShowsArtAndTracksPlaysAndSorts() {
        DetailAlbumActivity activity = album();
        // Glide stores its request on the view under this tag, and the request's text must mention
        // Sky's album-art URI.
        Object art = activity.findViewById(R.id.details_album_art).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertTrue(String.valueOf(art).contains(ImageLoader.getAlbumArtUri(sky).toString()));
        assertEquals("Sky", activity.toolbar.getTitle().toString());
        // The default order is by title, so amber comes before Blue even though it is track 2.
        assertEquals("amber,Blue", titles(activity.adapter.data));
        // A tapped track plays the album from it
        row(activity.tracksView, 1).performClick();
        assertEquals("amber,Blue", titles(queue.items));
        // Row 1 is Blue, so the whole album is queued with index 1.
        assertEquals(1, queue.index);
        // The play button restarts the album from the first track.
        activity.playButton.performClick();
        assertEquals(0, queue.index);
        // Cleared first so the two shuffled items can only come from this album.
        queue.clear();
        activity.shuffleButton.performClick();
        assertEquals(2, queue.items.size());
        // The sort icon offers the orders, the current one (Title) marked; "Track number" re-sorts the list
        activity.toolbar.getMenu().performIdentifierAction(0, 0);
        idle();
        ContextMenuSheet sort = (ContextMenuSheet) activity.getSupportFragmentManager().findFragmentByTag("SortChoice");
        ViewGroup orders = sort.requireView().findViewById(R.id.context_menu_root);
        // Child 1 is Title, the current order, so it is the marked view; child 2 is Track number.
        assertEquals(orders.getChildAt(1), sort.selectedItemView);
        orders.getChildAt(2).performClick();
        idle();
        // By track number, Blue (track 1) now comes before amber (track 2).
        assertEquals("Blue,amber", titles(activity.adapter.data));
        // and is kept for the next album screen
        assertEquals("Blue,amber", titles(album().adapter.data));
    }

    /**
     * Row 0 is amber. The first pass adds it to favorites and the second removes it, and the
     * button label must match the state on each pass.
     */
    @Test
    public void optionsSheetTogglesTheFavorite() {
        DetailAlbumActivity activity = album();
        for (int i = 0; i < 2; i++) {
            row(activity.tracksView, 0).findViewById(R.id.list_item_option_options_btn).performClick();
            idle();
            SongOptionsSheet sheet = (SongOptionsSheet) activity.getSupportFragmentManager().findFragmentByTag("MusicOptionsMenuDialog");
            // The sheet's album entry is hidden on this screen.
            assertEquals(View.GONE, sheet.getView().findViewById(R.id.song_options_album).getVisibility());
            assertEquals(i == 0 ? "Add to favorites" : "Remove from favorites", sheet.favButton.getText().toString());
            sheet.favButton.performClick();
            idle();
            // Counts rows in the favorites table, so the stored state is checked, not only the
            // label.
            assertEquals(i == 0 ? 1 : 0, AppDatabase.getInstance().favoriteDao.getAll().size());
        }
    }

    @Test
    public void artistShowsAlbumsAndTracksAndPlays() {
        // The artist screen is keyed by the artist's title, not by an id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsArtistActivity.class).putExtra("ArtistTitle", "Ann");
        DetailsArtistActivity activity = Robolectric.buildActivity(DetailsArtistActivity.class, intent).setup().get();
        idle();
        assertEquals("Sea,Sky", titles(activity.albumsAdapter.data));
        assertEquals("amber,Blue,Dawn", titles(activity.tracksAdapter.data));
        activity.playButton.performClick();
        assertEquals("amber,Blue,Dawn", titles(queue.items));
        // An album card opens that album's screen
        row(activity.findViewById(R.id.rv_artist_albums), 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(sky, next.getLongExtra("contents.album.DetailAlbumActivity.AlbumId", 0));
    }

    @Test
    public void screensWithoutAnAlbumOrArtistClose() {
        // Without the album id or artist title extra, each screen finishes during create.
        assertTrue(Robolectric.buildActivity(DetailAlbumActivity.class).create().get().isFinishing());
        assertTrue(Robolectric.buildActivity(DetailsArtistActivity.class).create().get().isFinishing());
    }
}
