/*
 * Runs playback as a started service with no binding. Each start intent either plays one Uri or
 * goes to PlaybackActionRunnable, and settings changes in four preference files are posted to
 * SwitchRunnable 15 on the main looper. onCreate hands itself and the session's transport controls
 * to the shared PlaybackManager, and onDestroy takes them back. refresh mirrors the manager's
 * current song and playing flag into the media session, a media-style notification with id 1, and
 * the widget when it is enabled.
 */
package com.solbeto.pulse.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.solbeto.pulse.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

import app.compat.SwitchRunnable;
import app.media.MediaStyleHelper;
import app.media.MediaStyleState;
import app.model.Song;
import app.playback.PlaybackActionRunnable;
import app.playback.PlaybackManager;
import app.query.SongQuery;
import app.util.PreferenceUtils;
import playback.MediaSessionManager;
import playback.QueueManager;
import widget.PulseWidgetProvider;

/**
 * The playback service. Its intents go to PlaybackActionRunnable (media buttons, ACTION_PLAY with a
 * play mode, ACTION_PLAY_RESUME) or play a Uri; settings changes go to SwitchRunnable 15. While a
 * song is loaded it keeps the session, the media-style notification and the widget up to date.
 */
public final class PMS extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String ACTION_PLAY = "com.solbeto.pulse.service.PMS.ACTION_PLAY";
    public static final String ACTION_PLAY_RESUME = "com.solbeto.pulse.service.PMS.ACTION_PLAY_RESUME";
    public static final String ACTION_PLAY_URI = "com.solbeto.pulse.service.PMS.ACTION_PLAY_URI";
    // Play modes: 6000 shuffle all, 6001 most played, 6002 recently played, 6003 previous playlist
    public static final String PLAY_MODE_KEY = "com.solbeto.pulse.service.PMS.PLAY_MODE_KEY";
    public static final String KEY_START_PLAYBACK = "KEY_START_PLAYBACK";
    public static final String KEY_SONG_URI = "com.solbeto.pulse.service.PMS.KEY_SONG_URI";
    /**
     * This extra is read on each non-null start intent and counts as true when it is absent.
     */
    public static final String KEY_NOTIFY_FAILED_PLAYBACK = "com.solbeto.pulse.service.PMS.KEY_NOTIFY_FAILED_PLAYBACK";
    // The settings files whose keys SwitchRunnable 15 follows
    public static final String[] SETTINGS = {"Audio", "NowPlaying", "GeneralSettings", "Widgets"};

    /**
     * Bound to the main looper, so the settings work posted here always runs on the main thread
     * after the listener has returned.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both managers are process-wide singletons shared with the activities, and this service only
     * borrows them while it is alive.
     */
    public final PlaybackManager playbackManager = PlaybackManager.Holder.INSTANCE;
    public final QueueManager queueManager = QueueManager.Holder.INSTANCE;
    public MediaSessionManager sessionManager;
    public MediaSession mediaSession;
    public boolean rememberPlaylist;
    public boolean widgetEnabled;
    /**
     * This starts true, and each non-null start intent overwrites it with that intent's extra.
     */
    public boolean notifyFailedPlayback = true;

    @Override
    public void onCreate() {
        super.onCreate();
        sessionManager = new MediaSessionManager(this);
        mediaSession = sessionManager.session;
        playbackManager.service = this;
        // Key events arriving as start intents and the notification buttons end up driving this
        // same session through these controls.
        playbackManager.transportControls = mediaSession.getController().getTransportControls();
        // The chained assignment gives the service and the manager the same value.
        rememberPlaylist = playbackManager.rememberPlaylist = PreferenceUtils.isRememberPreviousPlaylist();
        widgetEnabled = PreferenceUtils.getPreferences("Widgets").getBoolean("WidgetEnabled", false);
        playbackManager.setLyricsDirectory(PreferenceUtils.getPreferences("NowPlaying").getString("LyricsDirectoryPath", null));
        // onDestroy unregisters from this same array, so any file added here is also released
        // there.
        for (String name : SETTINGS) PreferenceUtils.getPreferences(name).registerOnSharedPreferenceChangeListener(this);
        // From API 26 a notification must name an existing channel, and this one has to exist
        // before buildNotification uses the id playback. IMPORTANCE_LOW keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("playback", getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the earlier flag in place.
        if (intent != null) notifyFailedPlayback = intent.getBooleanExtra(KEY_NOTIFY_FAILED_PLAYBACK, true);
        // ACTION_PLAY_URI plays the given Uri. Every other intent, including a null one, goes to
        // PlaybackActionRunnable with kind 0 for a media button and kind 1 otherwise.
        if (intent != null && ACTION_PLAY_URI.equals(intent.getAction()))
            playUri(intent.getParcelableExtra(KEY_SONG_URI));
        else
            new PlaybackActionRunnable(this, intent, intent != null && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()) ? 0 : 1).run();
        // With START_NOT_STICKY, a service the system kills is not restarted until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Only the key is passed on, and SwitchRunnable 15 decides what that key changes.
        handler.post(new SwitchRunnable(15, this, key));
    }

    // Plays songs from the first, in place of the queue.
    public void setQueue(List<Song> songs) {
        // Index 0 makes playback begin at the first song of the new list.
        queueManager.replaceQueue(0, songs);
    }

    // The library's song at the Uri's file, or one made from the file when the library lacks it.
    public void playUri(Uri uri) {
        // A file Uri's path is used as it is, while a content Uri is resolved to its DATA column.
        // If the cursor is null or has no rows, the path becomes null and nothing is played.
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        if (path == null) return;
        // For example, if the library holds no song at /sdcard/a.mp3, the queue becomes one Song
        // titled a.mp3, with the path and zeros or nulls everywhere else.
        List<Song> songs = SongQuery.query(this, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null);
        setQueue(songs.isEmpty() ? Collections.singletonList(new Song(0, new File(path).getName(), null, null, 0, path, 0, 0, 0, 0, 0)) : songs);
    }

    // Session state and metadata, the notification and the widget, after any change of playback.
    public static void refresh(PMS service) {
        PlaybackManager manager = service.playbackManager;
        Song song = manager.song;
        service.mediaSession.setActive(song != null);
        // The state is PLAYING while playing, NONE with no song, and PAUSED otherwise, with the
        // manager's position at normal speed.
        service.mediaSession.setPlaybackState(new PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE
                        | PlaybackState.ACTION_SKIP_TO_NEXT | PlaybackState.ACTION_SKIP_TO_PREVIOUS | PlaybackState.ACTION_SEEK_TO)
                .setState(manager.playing ? PlaybackState.STATE_PLAYING : song == null ? PlaybackState.STATE_NONE
                        : PlaybackState.STATE_PAUSED, manager.position(), 1f).build());
        // With no song, the session is made inactive and the notification is left as it was.
        if (song != null) {
            service.mediaSession.setMetadata(new MediaMetadata.Builder()
                    .putString(MediaMetadata.METADATA_KEY_MEDIA_ID, song.path)
                    .putString(MediaMetadata.METADATA_KEY_TITLE, song.title)
                    .putString(MediaMetadata.METADATA_KEY_ARTIST, song.artist)
                    .putString(MediaMetadata.METADATA_KEY_ALBUM, song.album)
                    .putLong(MediaMetadata.METADATA_KEY_DURATION, song.duration).build());
            Notification notification = service.buildNotification(song, manager.playing);
            // startForeground keeps the service in the foreground while playing. On pause,
            // stopForeground(false) keeps the notification, and notify with the same id 1 replaces
            // it with the non-ongoing version.
            if (manager.playing) {
                service.startForeground(1, notification);
            } else {
                service.stopForeground(false);
                service.getSystemService(NotificationManager.class).notify(1, notification);
            }
        }
        if (service.widgetEnabled) PulseWidgetProvider.update(service);
    }

    public Notification buildNotification(Song song, boolean playing) {
        MediaStyleState state = new MediaStyleState();
        state.title = song.title;
        state.text = song.artist;
        state.smallIcon = playing ? R.drawable.ic_play : R.drawable.ic_pause;
        state.ongoing = playing;
        state.actions.add(action(R.drawable.ic_skip_previous, R.string.previous, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        // The middle button sends pause while playing and play otherwise, so each refresh flips
        // it.
        state.actions.add(playing ? action(R.drawable.ic_pause, R.string.pause, KeyEvent.KEYCODE_MEDIA_PAUSE)
                : action(R.drawable.ic_play, R.string.play, KeyEvent.KEYCODE_MEDIA_PLAY));
        state.actions.add(action(R.drawable.ic_skip_next, R.string.next, KeyEvent.KEYCODE_MEDIA_NEXT));
        // These are indices into actions in the order they were added, so the compact view shows
        // previous, play or pause, and next.
        state.compactViewActions = new int[]{0, 1, 2};
        // MediaStyleHelper takes the compat token, so the framework session token is wrapped here.
        state.sessionToken = MediaSessionCompat.Token.fromToken(mediaSession.getSessionToken());
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, "playback")
                : new Notification.Builder(this);
        builder.setContentTitle(state.title).setContentText(state.text).setSmallIcon(state.smallIcon)
                .setOngoing(state.ongoing).setVisibility(Notification.VISIBILITY_PUBLIC);
        for (Notification.Action action : state.actions) builder.addAction(action);
        MediaStyleHelper.setBuilderStyle(builder, MediaStyleHelper.applyMediaStyle(MediaStyleHelper.createMediaStyle(),
                state.compactViewActions, state.sessionToken));
        return builder.build();
    }

    // A notification button: the key as a media button intent to this service.
    public Notification.Action action(int icon, int title, int keyCode) {
        // The intents differ only in their extras, which PendingIntent matching ignores, so the
        // keyCode is used as the request code to keep the three buttons distinct. Each button
        // sends only an ACTION_DOWN event.
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON, null, this, PMS.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        return new Notification.Action(icon, getString(title), PendingIntent.getService(this, keyCode, intent, PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        // Listeners are removed first so no settings work is posted for a service being torn down,
        // and the session is released only after playback is paused and the manager no longer
        // points here.
        for (String name : SETTINGS) PreferenceUtils.getPreferences(name).unregisterOnSharedPreferenceChangeListener(this);
        playbackManager.pause();
        playbackManager.service = null;
        mediaSession.release();
        super.onDestroy();
    }
}
