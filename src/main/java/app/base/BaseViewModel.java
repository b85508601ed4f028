package app.base;

import android.app.Application;

/**
 * A details screen's model: sorting loads the lists again, and refresh lets go of the library
 * listener when the model is cleared.
 */
public abstract class BaseViewModel extends SortableViewModel {

    public BaseViewModel(Application application, String key) {
        super(application, key);
    }

    @Override
    public final void sort() {
        load();
    }

    @Override
    protected final void onCleared() {
        refresh();
    }

    public abstract void refresh();

    public abstract void load();
}
