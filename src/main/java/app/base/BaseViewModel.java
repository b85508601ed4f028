package app.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.util.PreferenceUtils;

import sort.SortOrder;

/**
 * A details screen's model. listSortOrder is stored in the "SortOrder" preferences under key (3000,
 * by title, when nothing is stored); load sorts the loaded lists again and refresh lets go of the
 * library listener when the model is cleared.
 */
public abstract class BaseViewModel extends AndroidViewModel {
    public final String key;
    public SortOrder listSortOrder;

    public BaseViewModel(Application application, String key) {
        super(application);
        this.key = key;
        listSortOrder = SortOrder.fromValue(PreferenceUtils.getPreferences("SortOrder").getInt(key, 3000));
    }

    // Stores the chosen order and sorts the lists again
    public final void setSortOrder(SortOrder order) {
        listSortOrder = order;
        PreferenceUtils.edit("SortOrder").putInt(key, order.value).apply();
        load();
    }

    @Override
    protected final void onCleared() {
        refresh();
    }

    public abstract void refresh();

    public abstract void load();
}
