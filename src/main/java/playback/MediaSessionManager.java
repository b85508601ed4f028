/*
 * Creates the service's media session and routes its transport callbacks to the shared
 * PlaybackManager and QueueManager singletons. The callbacks run on the service's handler, so
 * queue changes come from that thread. The LoadLastPlaylist action loads the saved queue on a
 * worker, and restore then puts it in the queue and may start it.
 */
package playback;

import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;

import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.service.PMS;

import java.util.List;

import app.data2.SavedQueueSource;
import app.data2.Repositories;
import app.playback.PlaybackManager;
import app.ui.queue.QueueCallbacks;

/**
 * The service's media session. Its callback takes transport requests, media buttons and the
 * LoadLastPlaylist custom action to the queue and the player.
 */
public final class MediaSessionManager {

    public final PMS service;
    public final Handler handler;
    public final MediaSession session;
    public final SessionCallback callback = new SessionCallback(this);

    public MediaSessionManager(PMS service) {
        this.service = service;
        this.handler = service.handler;
        session = new MediaSession(service, "Pulse");
        // Passing the service handler makes every callback below run on that handler's thread.
        session.setCallback(callback, handler);
    }

    public static final class SessionCallback extends MediaSession.Callback {

        public final MediaSessionManager manager;

        public SessionCallback(MediaSessionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onPlay() {
            PlaybackManager.Holder.INSTANCE.resume();
        }

        @Override
        public void onPause() {
            PlaybackManager.Holder.INSTANCE.pause();
        }

        @Override
        public void onStop() {
            // Stop is handled the same as pause, so the queue and position stay as they are.
            PlaybackManager.Holder.INSTANCE.pause();
        }

        @Override
        public void onSeekTo(long position) {
            PlaybackManager.Holder.INSTANCE.seekTo(position);
        }

        @Override
        public void onSkipToNext() {
            QueueManager manager = QueueManager.Holder.INSTANCE;
            // nextIndex already accounts for a removed current song; past the end playAt does
            // nothing.
            manager.playAt(manager.queue.nextIndex());
        }

        @Override
        public void onSkipToPrevious() {
            QueueManager manager = QueueManager.Holder.INSTANCE;
            // From position 0 this asks for -1, which playAt ignores, so previous at the start is
            // a no-op.
            manager.playAt(manager.queue.index - 1);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            // The queue item id is taken as the queue position.
            QueueManager.Holder.INSTANCE.playAt((int) id);
        }

        // The previous playlist is loaded off the main thread, then restored by QueueCallbacks 10.
        @Override
        public void onCustomAction(String action, Bundle extras) {
            // Other actions, and this one while the service's rememberPlaylist flag is off, are
            // ignored.
            if (!"LoadLastPlaylist".equals(action) || !manager.service.rememberPlaylist) return;
            if (Repositories.savedQueueSource == null) Repositories.savedQueueSource = SavedQueueSource.instance;
            // loadItems runs on a worker thread, and the result comes back through QueueCallbacks
            // kind 10, which gets this callback and the action's extras.
            TaskRunner.runWithCallback(Repositories.savedQueueSource::loadItems, new QueueCallbacks(10, this, extras));
        }

        // Queues the previous playlist; it plays only when start is set.
        public void restore(List items, boolean start) {
            // An empty saved queue leaves the current queue untouched.
            if (items.isEmpty()) return;
            // Not saved again: these are the stored rows
            QueueManager.Holder.INSTANCE.queue.setItems(0, items);
            // Unlike replaceQueue, this does not save the playlist again.
            if (start) QueueManager.Holder.INSTANCE.playAt(0);
        }
    }
}
