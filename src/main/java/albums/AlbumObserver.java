package albums;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solbeto.pulse.R;
import com.solbeto.pulse.album.DetailAlbumActivity;

import java.util.List;

import app.base.BaseViewModel;
import app.callback.ValueObserver;
import app.model.Album;
import sort.SortOrder;

/**
 * Kind 0: the toolbar's sort icon opens the sort choice; 1: the album's title and artist go on the
 * toolbar; 2: the chosen sort order is stored in the view model (target); 3: the tracks are shown.
 */
public final class AlbumObserver implements ValueObserver, Toolbar.OnMenuItemClickListener, DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public AlbumObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // Lets the user pick how model sorts its tracks
    public static void showSortChoice(Context context, BaseViewModel model) {
        new MaterialAlertDialogBuilder(context).setItems(R.array.sort_order_names, new AlbumObserver(model, 2)).show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        DetailAlbumActivity activity = (DetailAlbumActivity) target;
        showSortChoice(activity, activity.albumViewModel);
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int value = ((Dialog) dialog).getContext().getResources().getIntArray(R.array.sort_order_values)[which];
        ((BaseViewModel) target).setSortOrder(SortOrder.fromValue(value));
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
