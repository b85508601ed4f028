package app.base;

import android.app.Application;

/**
 * A details screen's model: sorting sorts the loaded lists again, and stopListening lets go of the library
 * listener when the model is cleared.
 */
public abstract class BaseViewModel extends SortableViewModel {

    public BaseViewModel(Application application, String key) {
        super(application, key);
    }

    @Override
    public final void sort() {
        sortLists();
    }

    @Override
    protected final void onCleared() {
        stopListening();
    }

    public abstract void stopListening();

    public abstract void sortLists();
}
