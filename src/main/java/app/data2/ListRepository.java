/*
 * Base for song lists that follow library adds and removals; each instance queues its own
 * registration as a listener through TaskRunner when it is constructed.
 */
package app.data2;

import app.listener.AlbumSource;
import app.model.Song;

import com.solbeto.pulse.TaskRunner;

public abstract class ListRepository extends BaseRepository<Song> implements AlbumSource {

    public ListRepository() {
        TaskRunner.execute(new ListenerRegistration(this, 0));
    }

    @Override
    public final void onItemAdded(Song item) {
        // If no list has been requested there is nothing to update, so the event is dropped;
        // otherwise the work moves to the main handler as a NotifyTask.
        if (itemsObservable == null) return;
        MainThreadDispatcher.post(new NotifyTask(this, item, 0));
    }

    @Override
    public void onItemRemoved(Song item) {
        if (itemsObservable == null) return;
        MainThreadDispatcher.post(new NotifyTask(this, item, 1));
    }
}
