/*
 * A playlist view model backed by an EntityCache keeps its shared stats in step with the cache by
 * observing both the item list and the change stream through PlaylistObserver instances. The
 * constructor adds the observer wrappers directly to each observable's wrapper list, and onCleared
 * removes them again. applyChange turns single adds and removes into count and duration deltas.
 * clearAll deletes through the cache on the dispatcher, and the items observable is the cache's
 * own.
 */
package playlist;

import android.app.Application;

import app.data.table.MediaEntry;
import app.data2.EntityCache;
import app.data2.MainThreadDispatcher;
import com.solbeto.pulse.Observable;

import java.util.List;

import app.model.Change;
import app.model.Song;
import util.EnumOrdinals;

public abstract class LiveSourceViewModel extends PlaylistViewModel {
    public final EntityCache<?> source;

    public LiveSourceViewModel(Application application, MediaEntry stats, EntityCache<?> source) {
        super(application, stats);
        this.source = source;

        // Register both observers unless already registered; only the items
        // observer is handed the current value right away.
        Observable<List<Song>> observable = source.getItems();
        PlaylistObserver itemsObserver = new PlaylistObserver(this, 0);
        if (observable.findWrapper(itemsObserver) == null) {
            Observable<List<Song>>.ObserverWrapper wrapper =
                    observable.new ObserverWrapper(itemsObserver, -1);
            observable.wrappers.add(wrapper);
            observable.dispatch(wrapper);
        }
        Observable<Change<Song>> observable2 = source.getChanges();
        PlaylistObserver changeObserver = new PlaylistObserver(this, 1);
        if (observable2.findWrapper(changeObserver) == null) {
            Observable<Change<Song>>.ObserverWrapper wrapper =
                    observable2.new ObserverWrapper(changeObserver, observable2.version);
            observable2.wrappers.add(wrapper);
        }
    }

    /**
     * Changes that are null or carry no item are ignored. Ordinal 0 adds one song and its
     * duration, ordinal 2 subtracts them, and other ordinals change nothing. Example: removing a
     * song of duration 180000 from 10 songs totalling 2000000 leaves 9 songs and 1820000.
     */
    public static void applyChange(
            LiveSourceViewModel model, Change<Song> change) {

        if (change == null) return;
        final Song song;
        if ((song = change.item) == null) return;

        // Added items count in, removed ones count out.
        switch (EnumOrdinals.ordinal(change.type)) {
            case 0:
                model.addStats(1, song.duration);
                break;
            case 2:
                model.addStats(-1, -song.duration);
                break;
        }
    }

    @Override
    public final void onCleared() {
        EntityCache<?> source = this.source;

        Observable<List<Song>> observable = source.getItems();
        Observable<List<Song>>.ObserverWrapper wrapper =
                observable.findWrapper(new PlaylistObserver(this, 2));
        if (wrapper != null)
            observable.removeWrapper(wrapper);

        Observable<Change<Song>> observable2 = source.getChanges();
        Observable<Change<Song>>.ObserverWrapper wrapper2 =
                observable2.findWrapper(new PlaylistObserver(this, 3));
        if (wrapper2 != null)
            observable2.removeWrapper(wrapper2);

    }

    @Override
    public final void clearAll() {
        // The rows are deleted on the worker (MainThreadDispatcher.dispatch) and not inline.
        MainThreadDispatcher.dispatch(source::deleteAll);
    }

    @Override
    public final Observable<List<Song>> getItemsObservable() {
        return source.getItems();
    }
}
