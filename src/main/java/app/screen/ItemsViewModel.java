package app.screen;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.model.ListItem;

import com.solbeto.pulse.LiveValue;

import java.util.List;

/**
 * A screen's rows, built by ListTask from each data change that TouchHandler kind 1 is told of.
 */
public class ItemsViewModel extends AndroidViewModel {
    public final LiveValue<List<ListItem>> items = new LiveValue<>();

    public ItemsViewModel(Application application) {
        super(application);
    }
}
