package app.playback;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.os.Handler;

import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.service.PMS;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.dao.BatchTask;
import app.data.dao.PreviousPlaylistTrackDao;
import app.data.table.QueueEntry;
import app.data2.SavedQueueSource;
import app.data2.CounterCache;
import app.data2.Repositories;
import app.model.Song;
import app.util.ListUtils2;
import app.util.LrcParser;
import app.util.PreferenceUtils;
import playback.PlaylistQueue;
import playback.QueueManager;
import app.model.LyricLine;

/**
 * Plays the queue's songs with a MediaPlayer: play, pause, seek, the sleep timer and the previous
 * playlist. The running service (null when none) is told of every change.
 */
public final class PlaybackManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    public static final class Holder {
        public static final PlaybackManager INSTANCE = new PlaybackManager();
    }

    public final Handler handler = TaskRunner.mainHandler;
    public final PlaybackController controller = QueueManager.Holder.INSTANCE;
    // The position a screen has chosen but not played yet, -1 for none.
    public int pendingIndex = -1;
    // -4 until a player exists: the equalizer has no session to open.
    public int audioSessionId = -4;
    public MediaPlayer player;
    public PMS service;
    public MediaController.TransportControls transportControls;
    public Runnable sleepTimerTask;
    public boolean sleepTimerRunning;
    public boolean rememberPlaylist = PreferenceUtils.isRememberPreviousPlaylist();
    public String lyricsDirectory;
    // The playing song's timed lyrics, null without an .lrc file for it
    public ArrayList<LyricLine> lyrics;
    public Song song;
    public boolean prepared;
    public boolean playing;

    public void play(Song song) {
        this.song = song;
        // <lyrics directory>/<the audio file's name without its extension>.lrc
        String name = new File(song.path).getName();
        lyrics = lyricsDirectory == null ? null
                : LrcParser.parseLrcFile(new File(lyricsDirectory, name.replaceFirst("\\.[^.]*$", "") + ".lrc").getPath());
        prepared = playing = false;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            audioSessionId = player.getAudioSessionId();
        }
        player.reset();
        try {
            player.setDataSource(song.path);
            player.prepareAsync();
        } catch (Exception e) {
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        // Every play counts in the history.
        if (Repositories.counterRepo == null) Repositories.counterRepo = CounterCache.instance;
        Repositories.counterRepo.insertItem(0, song);
        if (service == null)
            PulseApp.context.startService(new Intent(PulseApp.context, PMS.class));
        refresh();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        resume();
    }

    public void resume() {
        if (!prepared || playing) return;
        player.start();
        playing = true;
        if (PreferenceUtils.isSleepTimerEnabled() && !sleepTimerRunning) startSleepTimer(true);
        refresh();
    }

    public void pause() {
        if (!playing) return;
        player.pause();
        playing = false;
        refresh();
    }

    public void seekTo(long position) {
        if (prepared) player.seekTo((int) position);
    }

    public int position() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    // The next song of the queue, or a stop at its end.
    @Override
    public void onCompletion(MediaPlayer mp) {
        PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;
        int next = queue.nextIndex();
        if (next < queue.items.size()) {
            controller.playAt(next);
        } else {
            playing = false;
            refresh();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = playing = false;
        if (service != null && service.notifyFailedPlayback) ListUtils2.showToast(R.string.playback_failed);
        refresh();
        return true;
    }

    /**
     * Pauses after SleepTimerDuration minutes (Audio settings, 30 by default). With start false the
     * timer waits for the next play.
     */
    public void startSleepTimer(boolean start) {
        if (sleepTimerTask != null) handler.removeCallbacks(sleepTimerTask);
        sleepTimerRunning = start;
        sleepTimerTask = null;
        if (!start) return;
        sleepTimerTask = () -> {
            sleepTimerTask = null;
            sleepTimerRunning = false;
            pause();
        };
        handler.postDelayed(sleepTimerTask, PreferenceUtils.getPreferences("Audio").getInt("SleepTimerDuration", 30) * 60000L);
    }

    public void setLyricsDirectory(String path) {
        lyricsDirectory = path;
    }

    // Kept as the previous playlist, in place of the last one, while rememberPlaylist is on.
    public void savePlaylist(List<Song> songs) {
        if (!rememberPlaylist) return;
        ArrayList<QueueEntry> entries = new ArrayList<>(songs.size());
        for (Song song : songs) entries.add(new QueueEntry(song.path, entries.size()));
        if (Repositories.savedQueueSource == null) Repositories.savedQueueSource = SavedQueueSource.instance;
        PreviousPlaylistTrackDao dao = Repositories.savedQueueSource.dao;
        TaskRunner.execute(() -> dao.database.execute(new BatchTask(dao, entries, 2)));
    }

    public void refresh() {
        if (service != null) service.handler.post(new ServiceRefreshRunnable(service, 0));
    }
}
