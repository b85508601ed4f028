/*
 * Holds a repository's item list and change stream as LiveValues created on demand. getItems
 * builds the list value on its first call and posts loadItems to the main handler to fill it.
 * getChanges builds the change value when first asked for, and postRemoval emits only once that
 * value exists. onCleared drops both, so the next getItems call builds a new value and loads
 * again.
 */
package app.data2;

import app.model.Change;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.Observable;

import java.util.List;

public abstract class BaseRepository<T> extends MainThreadDispatcher {

    /**
     * Null until getItems first runs and again after onCleared; the tasks in this package check it
     * before using it.
     */
    public LiveValue<List<T>> itemsObservable;
    public LiveValue<Change<T>> changesObservable;

    @Override
    public void onCleared() {
        itemsObservable = null;
        changesObservable = null;
    }

    public final Observable<Change<T>> getChanges() {
        if (changesObservable == null)
            changesObservable = new LiveValue<>();
        return changesObservable;
    }

    public final LiveValue<List<T>> getItems() {
        if (itemsObservable == null) {
            // The posted lambda captures this local, so it still fills this value even if
            // onCleared nulls the field before the post runs.
            LiveValue<List<T>> items = itemsObservable = new LiveValue<>();
            // loadItems runs later on the main handler, so the first caller gets the value back
            // before it has been filled.
            MainThreadDispatcher.post(() -> items.setValue(loadItems()));
        }
        return itemsObservable;
    }

    public abstract List<T> loadItems();

    public final void postRemoval(int position, T item) {
        if (changesObservable == null)
            return;
        // Kind 3 carries the position as both its from and to index.
        changesObservable.setValue(new Change<>(3, item, position, position));
    }
}
