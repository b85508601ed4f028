/*
 * Drives the main activity and the PMS service under Robolectric to test the compact controls, the
 * full player and its settings. Before each test, every song gets a 60 s media info for the shadow
 * player, the repositories get fresh instances, the shared queue is cleared and the service is
 * created. play then opens the activity and replaces the queue from a given index, and player taps
 * the compact controls to open the player fragment. The playback manager and queue are singletons
 * reached through Holder.INSTANCE, so their state outlives a test unless reset here. After each
 * test the service is destroyed and Glide torn down.
 */
package app.ui.player;

import static com.solbeto.pulse.Library.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.solbeto.pulse.Library;
import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.activities.ui.MainContentActivity;
import com.solbeto.pulse.service.PMS;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.data2.SavedQueueSource;
import app.data2.CounterCache;
import app.data2.Repositories;
import app.model.Song;
import app.playback.PlaybackManager;
import app.theme.ThemeManager;
import app.ui.controls.CompactControlsFragment;
import app.ui.controls.ControlsFragment;
import app.util.PreferenceUtils;
import playback.PlaylistQueue;
import playback.QueueManager;

/** The compact controls and the player on the service, over amber, Blue and Cold of a minute each. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Rule
    public Library library = new Library();
    /**
     * The test reads playing, song, position and lyrics straight from this shared instance.
     */
    final PlaybackManager manager = PlaybackManager.Holder.INSTANCE;
    final PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;
    ServiceController<PMS> service;
    List<Song> songs;
    MainContentActivity main;

    @Before
    public void start() throws Exception {
        songs = library.songs("amber/Ann/Sky/1/60", "Blue/Ann/Sky/2/60", "Cold/Bob/Ice/1/60");
        // The shadow player only knows a path that has media info registered; 60_000 ms matches
        // each song's one-minute spec.
        for (Song song : songs)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // New instances replace any left in these static fields by an earlier test.
        Repositories.savedQueueSource = new SavedQueueSource();
        Repositories.counterRepo = new CounterCache();
        queue.clear();
        // The service is created here, before play opens the activity.
        service = Robolectric.buildService(PMS.class).create();
    }

    @After
    public void close() {
        service.destroy();
        Glide.tearDown();
    }

    void play(int index) {
        main = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        // Idling before the queue changes lets the activity finish its setup.
        idle();
        QueueManager.Holder.INSTANCE.replaceQueue(index, songs);
        idle();
    }

    PlayerFragment player() {
        ((ViewGroup) main.findViewById(R.id.main_controls)).getChildAt(0).performClick();
        idle();
        // main_player holds the opened player; this returns null if the click opened nothing.
        return (PlayerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_player);
    }

    static String text(PlayerFragment player, int id) {
        TextView view = player.requireView().findViewById(id);
        // A line that is not visible reads as null, so a test can check that a line is hidden.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void compactControlsShowWhileASongIsQueuedAndPlayPauseAndSkipThroughTheSession() {
        play(0);
        // Clearing the queue after play hides the compact controls; refilling it shows them again.
        queue.clear();
        idle();
        View controls = main.findViewById(R.id.main_controls);
        assertEquals(View.GONE, ((ViewGroup) controls).getChildAt(0).getVisibility());
        QueueManager.Holder.INSTANCE.replaceQueue(0, songs);
        idle();
        CompactControlsFragment compact = (CompactControlsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_controls);
        assertEquals(View.VISIBLE, compact.requireView().getVisibility());
        assertEquals("amber", compact.title.getText().toString());
        // Playback starts when the queue is replaced, so the primary button offers Pause.
        assertEquals("Pause", compact.primaryButton.getText().toString());
        compact.primaryButton.performClick();
        idle();
        assertFalse(manager.playing);
        assertEquals("Play", compact.primaryButton.getText().toString());
        // The secondary button skips to the next song in the queue, Blue.
        compact.secondaryButton.performClick();
        idle();
        assertEquals("Blue", manager.song.title);
        assertEquals("Blue", compact.title.getText().toString());

        // A tap opens the player over the screen; the accent tints both controls; back closes it
        ControlsFragment full = player().controls;
        ThemeManager.accentData.setValue(Color.RED);
        assertEquals(Color.RED, compact.secondaryButton.getBackgroundTintList().getDefaultColor());
        assertEquals(Color.RED, full.primaryButton.getBackgroundTintList().getDefaultColor());
        // getIndicatorColor returns an array; its first entry carries the accent.
        assertEquals(Color.RED, full.progressView.getIndicatorColor()[0]);
        // accentData is static, so it is set back to the default accent before later tests.
        ThemeManager.accentData.setValue(ThemeManager.accentColor);
        main.onBackPressed();
        idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.main_player));
    }

    @Test
    public void aSettledPagerPagePlaysAndTheUpNextLineFollowsTheQueue() {
        play(0);
        PlayerFragment player = player();
        assertEquals("amber", text(player, R.id.player_title));
        assertEquals("Up next: Blue", text(player, R.id.player_up_next));
        // A swipe to the next page
        player.pager.measure(0, 0);
        player.pager.layout(0, 0, 480, 480);
        player.pager.beginFakeDrag();
        // Dragging 300 of 480 pixels to the left passes half a page, so the pager settles on the
        // next one; a second of looper time lets it finish.
        player.pager.fakeDragBy(-300);
        player.pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        // pendingIndex is back at -1 and Blue is playing, so the settled page's song was started.
        assertEquals(-1, manager.pendingIndex);
        assertEquals("Blue", manager.song.title);
        assertEquals("Blue", text(player, R.id.player_title));
        assertEquals("Up next: Cold", text(player, R.id.player_up_next));
        QueueManager.Holder.INSTANCE.playAt(2);
        idle();
        // With the last song, index 2, playing, the line reads End of playlist.
        assertEquals("End of playlist", text(player, R.id.player_up_next));
        // shuffleMode is replaced with a new value rather than set, and refreshNext is then called
        // to update the up-next line.
        queue.shuffleMode = new LiveValue<>(true);
        queue.refreshNext();
        assertEquals("Up next: shuffled", text(player, R.id.player_up_next));
        player.requireView().findViewById(R.id.player_queue).performClick();
        // The queue button's effect is read from the shadow activity's next started intent.
        assertEquals(PlayingQueuePlaylist.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theProgressAndTheSeekButtonsSeekAndTheLyricLineFollowsThePosition() throws Exception {
        File lyrics = library.newFolder("lyrics");
        // The lines are out of time order: second, at 20 s, comes before first, at 0 s.
        Files.write(new File(lyrics, "amber.lrc").toPath(), "[00:20.00]second\n[00:00.00]first\n".getBytes());
        // Seek buttons are on with a 5000 ms step, which the forward button shows as +5 s; the
        // lyrics folder is the one just written.
        PreferenceUtils.edit("NowPlaying").putString("LyricsDirectoryPath", lyrics.getPath())
                .putBoolean("SeekButtonsEnabled", true).putInt("SeekDuration", 5000).commit();
        idle();
        play(0);
        ControlsFragment controls = player().controls;
        View progress = controls.progressView;
        // Laid out 400 wide, an ACTION_UP at x=100 is a quarter of the bar, and a quarter of
        // 60,000 ms is 15,000.
        progress.layout(0, 0, 400, 20);
        progress.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 10, 0));
        idle();
        assertEquals(15_000, manager.position());
        assertEquals("+5 s", controls.seekForwardButton.getText().toString());
        controls.seekForwardButton.performClick();
        idle();
        // 15,000 plus the 5,000 step gives 20,000, exactly the timestamp of "second".
        assertEquals(20_000, manager.position());
        // Half a second of looper time lets the lyric line update to the current position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("second", text((PlayerFragment) controls.getParentFragment(), R.id.player_lyric));

        // Blue has no .lrc file: no line
        controls.secondaryButton.performClick();
        idle();
        // lyrics is null for a song with no .lrc file, and the line is then hidden.
        assertNull(manager.lyrics);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(text((PlayerFragment) controls.getParentFragment(), R.id.player_lyric));
    }

    @Test
    public void theNowPlayingSettingsAreReadWhereTheyShow() {
        // Full cover, rounded 4/8/12/16, no seek buttons, no format line
        PreferenceUtils.edit("NowPlaying").putInt("NowPlayingStyle", 2).putInt("RadiusTopLeft", 4).putInt("RadiusTopRight", 8)
                .putInt("RadiusBottomLeft", 12).putInt("RadiusBottomRight", 16).putBoolean("ShowFormatText", false).commit();
        play(0);
        PlayerFragment player = player();
        // This style leaves the pager with no top padding; the classic style below has 32 dp.
        assertEquals(0, player.pager.getPaddingTop());
        float density = player.getResources().getDisplayMetrics().density;
        View cover = ((RecyclerView) player.pager.getChildAt(0)).getChildAt(0);
        // The request options are read by reflection from the Glide target kept in the cover
        // view's tag.
        BaseRequestOptions<?> art = ReflectionHelpers.getField(cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "requestOptions");
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so
        // bottom-right 16 comes before bottom-left 12, each dp value times density.
        assertEquals(new GranularRoundedCorners(4 * density, 8 * density, 16 * density, 12 * density), art.getTransformations().get(Bitmap.class));
        // SeekButtonsEnabled is not set in this test, so the back button is gone.
        assertEquals(View.GONE, player.controls.seekBackButton.getVisibility());
        assertNull(text(player, R.id.player_format));

        // Classic, with the format line (the default)
        PreferenceUtils.edit("NowPlaying").remove("NowPlayingStyle").remove("ShowFormatText").commit();
        // Going back and opening the player again builds a new fragment that reads the changed
        // settings.
        main.onBackPressed();
        idle();
        player = player();
        // 32 dp, rounded to whole pixels at this density.
        assertEquals(Math.round(32 * density), player.pager.getPaddingTop());
        assertTrue(text(player, R.id.player_format).endsWith("8000 Hz · 64 kbps"));
    }
}
