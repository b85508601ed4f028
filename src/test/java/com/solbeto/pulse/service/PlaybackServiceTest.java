/*
 * Drives the playback service through onStartCommand against a three-song library, then checks the
 * shared queue, the playback manager, the foreground notification and the saved queue. start()
 * registers each song with the media player shadow and installs fresh saved-queue and counter
 * repositories. It also empties the queue and creates the service, and close() destroys it. send()
 * delivers an intent carrying a play mode and drains work. history() writes play-count rows keyed
 * by the same file paths the library rule creates.
 */
package com.solbeto.pulse.service;

import static com.solbeto.pulse.Library.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.solbeto.pulse.Library;
import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.shortcuts.ShortcutsLauncher;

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

import java.io.File;
import java.time.Duration;

import app.data.AppDatabase;
import app.data.table.PlayCountEntry;
import app.data2.SavedQueueSource;
import app.data2.CounterCache;
import app.data2.Repositories;
import app.model.Song;
import app.playback.PlaybackManager;
import app.util.PreferenceUtils;
import launcher.ShortcutFactory;
import playback.PlaylistQueue;
import playback.QueueManager;

/**
 * The service on a library of amber, Blue and Cold, each ten minutes long for the stand-in player.
 * The session stand-in (stub.SessionRouting) hands media buttons and custom actions to the
 * session's callback, as the system does.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackServiceTest {

    @Rule
    public Library library = new Library();
    /**
     * Kept so close() can destroy the service after each test.
     */
    ServiceController<PMS> controller;
    PMS service;
    /**
     * Both are process-wide singletons, so their state carries over between tests unless it is
     * reset, as start() does for the queue.
     */
    final PlaybackManager manager = PlaybackManager.Holder.INSTANCE;
    final PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;

    @Before
    public void start() throws Exception {
        // Each path gets 600_000 ms of media info so the media player shadow can prepare that
        // file.
        for (Song song : library.songs("amber/Ann/Sky/1/1", "Blue/Ann/Sky/1/1", "Cold/Ann/Sky/1/1"))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Repositories.savedQueueSource = new SavedQueueSource();
        Repositories.counterRepo = new CounterCache();
        Repositories.topTrackSource = null;
        Repositories.recentlyPlayedSource = null;
        queue.clear();
        controller = Robolectric.buildService(PMS.class).create();
        service = controller.get();
    }

    @After
    public void close() {
        controller.destroy();
    }

    void send(String action, int mode) {
        // Flags 0 and start id 1; the service reads the mode from PLAY_MODE_KEY.
        service.onStartCommand(new Intent(action).putExtra(PMS.PLAY_MODE_KEY, mode), 0, 1);
        idle();
    }

    String titles() {
        return Library.titles(queue.items);
    }

    void history(String title, int count, long time) {
        // Rows use the same root/title.wav path as the library's files.
        String path = new File(library.getRoot(), title + ".wav").getPath();
        AppDatabase.getInstance().getHistoryDao().insert(new PlayCountEntry(Long.MIN_VALUE, path, count, 0, time, time));
    }

    @Test
    public void eachPlayModeQueuesItsSongsAndPlaysTheFirst() {
        // With counts 3, 2, 1 and times 10, 20, 30, mode 6001 must queue Blue, amber, Cold and
        // start Blue.
        history("Blue", 3, 10);
        history("amber", 2, 20);
        history("Cold", 1, 30);
        send(PMS.ACTION_PLAY, 6001);
        assertEquals("Blue,amber,Cold", titles());
        assertTrue(manager.playing);
        assertEquals("Blue", manager.song.title);
        // The media-style notification keeps the service in the foreground while it plays.
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Blue", shown.extras.getString(Notification.EXTRA_TITLE));
        // The notification is expected to carry three actions.
        assertEquals(3, shown.actions.length);

        // Blue has just been played, so it leads the recent songs.
        send(PMS.ACTION_PLAY, 6002);
        assertEquals("Blue,Cold,amber", titles());

        // Mode 6000 queues all three songs and plays the first. The order itself is not checked;
        // it is kept below as the shuffled order.
        send(PMS.ACTION_PLAY, 6000);
        assertEquals(3, queue.items.size());
        assertEquals(queue.items.get(0), manager.song);

        // The last queue is the previous playlist; without StartPlayback it is queued only.
        String shuffled = titles();
        // Pausing and clearing ensures that mode 6003 is what refills the queue and that nothing
        // is still playing.
        manager.pause();
        queue.clear();
        // KEY_START_PLAYBACK false queues the songs without starting playback.
        service.onStartCommand(new Intent(PMS.ACTION_PLAY).putExtra(PMS.PLAY_MODE_KEY, 6003).putExtra(PMS.KEY_START_PLAYBACK, false), 0, 1);
        idle();
        assertEquals(shuffled, titles());
        assertFalse(manager.playing);
    }

    @Test
    public void mediaButtonPausesAndResumeWithoutStateStartsThePlayMode() {
        // With nothing queued, resume falls back to play mode 6000 and starts playing.
        send(PMS.ACTION_PLAY_RESUME, 6000);
        assertTrue(manager.playing);
        // A pause key-down sent as a media button intent must pause playback.
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
        service.onStartCommand(button, 0, 1);
        idle();
        assertFalse(manager.playing);
    }

    @Test
    public void aFileUriPlaysItsLibrarySong() {
        File cold = new File(library.getRoot(), "Cold.wav");
        // A file URI for Cold.wav resolves to its library song, so the queue holds only Cold.
        service.onStartCommand(new Intent(PMS.ACTION_PLAY_URI).putExtra(PMS.KEY_SONG_URI, Uri.fromFile(cold)), 0, 1);
        idle();
        assertEquals("Cold", titles());
        assertTrue(manager.playing);
    }

    @Test
    public void sleepTimerPausesAfterItsMinutesUntilTurnedOff() {
        send(PMS.ACTION_PLAY, 6000);
        // A one-minute timer is switched on. Once work drains it is running, and 61 seconds of
        // main-looper time cover the minute plus a margin.
        PreferenceUtils.edit("Audio").putInt("SleepTimerDuration", 1).putBoolean("SleepTimer", true).commit();
        idle();
        assertTrue(manager.sleepTimerRunning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(manager.playing);

        // After resuming, turning the timer off must cancel it, so another 61 seconds leave
        // playback running and no timer running.
        manager.resume();
        PreferenceUtils.edit("Audio").putBoolean("SleepTimer", false).commit();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(manager.playing);
        assertFalse(manager.sleepTimerRunning);
    }

    @Test
    public void rememberPlaylistOffClearsThePreviousPlaylist() {
        send(PMS.ACTION_PLAY, 6000);
        // Mode 6000 saves the three queued songs as the previous playlist.
        assertEquals(3, Repositories.savedQueueSource.dao.getAll().size());
        // Turning the setting off deletes the saved rows, and a later play saves none.
        PreferenceUtils.edit("GeneralSettings").putBoolean("RememberPreviousPlaylist", false).commit();
        idle();
        assertEquals(0, Repositories.savedQueueSource.dao.getAll().size());
        send(PMS.ACTION_PLAY, 6000);
        assertEquals(0, Repositories.savedQueueSource.dao.getAll().size());
    }

    @Test
    public void shortcutStartsItsPlayModeOnceReadAccessIsHeld() {
        // Audio read permission is granted first; the launcher then turns shortcut 1 into an
        // ACTION_PLAY start with mode 6001 and finishes.
        shadowOf(PulseApp.instance).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        Intent intent = new ShortcutFactory(PulseApp.context, 1).build().getIntent();
        ShortcutsLauncher activity = Robolectric.buildActivity(ShortcutsLauncher.class, intent).create().get();
        Intent started = shadowOf(PulseApp.instance).getNextStartedService();
        assertEquals(PMS.ACTION_PLAY, started.getAction());
        // The default of -1 tells a missing extra apart from a stored zero.
        assertEquals(6001, started.getIntExtra(PMS.PLAY_MODE_KEY, -1));
        assertTrue(activity.isFinishing());
    }
}
