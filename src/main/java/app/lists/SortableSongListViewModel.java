package app.lists;

import android.app.Application;

import app.base.SortableViewModel;
import app.compat.SwitchRunnable;
import app.model.Song;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.List;

/**
 * The library page's songs in the order stored under "Songs": the main screen hands them to
 * SwitchRunnable 22, which sorts a copy on the worker, and 23 publishes it.
 */
public final class SortableSongListViewModel extends SortableViewModel {
    public final LiveValue<List<Song>> items = new LiveValue<>();

    public SortableSongListViewModel(Application application) {
        super(application, "Songs");
    }

    @Override
    public final void sort() {
        List<Song> songs = items.value;
        // Before the first load there is nothing to sort; the load uses the new order.
        if (songs != null) TaskRunner.execute(new SwitchRunnable(22, this, songs));
    }
}
