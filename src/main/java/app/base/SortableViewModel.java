package app.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.util.PreferenceUtils;

import sort.SortOrder;

/**
 * A list kept in listSortOrder, which is stored in the "SortOrder" preferences under key (3000, by
 * title, when nothing is stored).
 */
public abstract class SortableViewModel extends AndroidViewModel {
    public final String key;
    public SortOrder listSortOrder;

    public SortableViewModel(Application application, String key) {
        super(application);
        this.key = key;
        listSortOrder = SortOrder.fromValue(PreferenceUtils.getPreferences("SortOrder").getInt(key, SortOrder.TITLE_ASC.value));
    }

    // Stores the chosen order and sorts the list again
    public final void setSortOrder(SortOrder order) {
        listSortOrder = order;
        PreferenceUtils.edit("SortOrder").putInt(key, order.value).apply();
        sort();
    }

    public abstract void sort();
}
