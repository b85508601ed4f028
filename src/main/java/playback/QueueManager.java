package playback;

import com.solbeto.pulse.TaskRunner;

import java.util.List;

import app.callback.Consumer;
import app.data2.Repositories;
import app.playback.PlaybackController;
import app.playback.PlaybackManager;

/**
 * The app's one play queue and the plays that change it. Screens and the service share it through
 * Holder.INSTANCE.
 */
public final class QueueManager implements PlaybackController {

    public static final class Holder {
        public static final QueueManager INSTANCE = new QueueManager();
    }

    public final PlaylistQueue queue = new PlaylistQueue();

    // Plays songs from index, in place of the queue; the detail screens' play(position, list).
    public void replaceQueue(int index, List songs) {
        queue.setItems(index, songs);
        PlaybackManager.Holder.INSTANCE.savePlaylist(queue.items);
        playAt(index);
    }

    // A position past either end plays nothing.
    @Override
    public void playAt(int position) {
        if (position < 0 || position >= queue.items.size()) return;
        queue.index = position;
        queue.currentRemoved = false;
        queue.refreshNext();
        PlaybackManager.Holder.INSTANCE.play(queue.items.get(position));
    }

    public QueueManager taskExecutor() {
        return this;
    }

    // Loads the library off the main thread and hands it to callback there (null when empty).
    public void submit(Consumer callback) {
        TaskRunner.runWithCallback(Repositories.getLibraryIndex()::loadItems, callback);
    }
}
