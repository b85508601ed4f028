package app.media;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.service.PMS;

import app.compat.SwitchRunnable;
import app.info.MediaInfo;
import app.playback.PlaybackManager;

/**
 * A screen's link to the running service's session. Its callback hears, on the main thread, of the
 * controller (SwitchRunnable 5 and 6), of each new track (7) and of each playback state (8).
 * With no service running, controller stays null.
 */
public final class MediaConnection extends MediaController.Callback {

    public interface Callback {
        void onConnected(MediaController controller);

        void onMediaInfoChanged(MediaInfo info);

        void onPlaybackStateChanged(PlaybackState state);
    }

    public final Callback callback;
    public MediaController controller;
    // What a screen refreshes when the queue's current song changes under it
    public final PlaybackManager controls = PlaybackManager.Holder.INSTANCE;

    public MediaConnection(Context context, Callback callback) {
        this.callback = callback;
        PMS service = PlaybackManager.Holder.INSTANCE.service;
        if (service == null) return;
        controller = new MediaController(context, service.mediaSession.getSessionToken());
        controller.registerCallback(this, TaskRunner.mainHandler);
        TaskRunner.mainHandler.post(new SwitchRunnable(5, callback, controller));
    }

    // The session's playback state, null with no service running
    public PlaybackState getState() {
        return controller == null ? null : controller.getPlaybackState();
    }

    // Hands the controller to another callback.
    public void share(Callback other) {
        TaskRunner.mainHandler.post(new SwitchRunnable(6, this, other));
    }

    @Override
    public void onMetadataChanged(MediaMetadata metadata) {
        if (metadata == null) return;
        TaskRunner.mainHandler.post(new SwitchRunnable(7, callback, new MediaInfo(
                metadata.getString(MediaMetadata.METADATA_KEY_TITLE), metadata.getString(MediaMetadata.METADATA_KEY_ARTIST),
                metadata.getString(MediaMetadata.METADATA_KEY_ALBUM), metadata.getString(MediaMetadata.METADATA_KEY_MEDIA_ID),
                metadata.getLong(MediaMetadata.METADATA_KEY_DURATION))));
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        TaskRunner.mainHandler.post(new SwitchRunnable(8, callback, state));
    }
}
