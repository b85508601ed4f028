package albums;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solbeto.pulse.R;
import com.solbeto.pulse.album.DetailAlbumActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseViewModel;
import app.callback.ValueObserver;
import app.function.ItemListener;
import app.model.Album;
import app.model.MenuCategory;
import app.model.MenuOption;
import app.ui.sheets.ContextMenuSheet;
import sort.SortOrder;

/**
 * Kind 0: the toolbar's sort icon opens the sort choice (a ContextMenuSheet); 1: the album's title
 * and artist go on the toolbar; 2: the chosen sort order is stored in the view model (target); 3:
 * the tracks are shown.
 */
public final class AlbumObserver implements ValueObserver, Toolbar.OnMenuItemClickListener, ItemListener {
    public final Object target;
    public final int kind;

    public AlbumObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Lets the user pick how model sorts its tracks, the current order highlighted
    public static void showSortChoice(AppCompatActivity activity, BaseViewModel model) {
        String[] names = activity.getResources().getStringArray(R.array.sort_order_names);
        int[] values = activity.getResources().getIntArray(R.array.sort_order_values);
        ArrayList<MenuOption> options = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) options.add(new MenuOption(values[i], names[i], 0));
        new ContextMenuSheet(activity.getString(R.string.sort_by), Collections.singletonList(new MenuCategory("", options)),
                new AlbumObserver(model, 2), model.listSortOrder.value).show(activity.getSupportFragmentManager(), "SortChoice");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DetailAlbumActivity activity = (DetailAlbumActivity) target;
        showSortChoice(activity, activity.albumViewModel);
        return true;
    }

    @Override
    public void onItemClick(MenuOption option) {
        ((BaseViewModel) target).setSortOrder(SortOrder.fromValue(option.id));
    }

    @Override
    public void onChanged(Object value) {
        DetailAlbumActivity activity = (DetailAlbumActivity) target;
        if (kind == 1) {
            Album album = (Album) value;
            activity.toolbar.setTitle(album.title);
            activity.toolbar.setSubtitle(album.artist);
        } else {
            activity.adapter.setData((List) value);
        }
    }
}
