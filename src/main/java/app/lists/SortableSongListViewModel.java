package app.lists;

import android.app.Application;

import app.base.SortableViewModel;
import app.compat.SwitchRunnable;
import app.data2.ListenerRegistration;
import app.listener.AlbumSource;
import app.model.Song;
import app.ui.listeners.ListenerAdapter;
import app.util.ListUtils2;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The library page's songs in the order stored under "Songs": the main screen hands them to
 * SwitchRunnable 22, which sorts a copy on the worker, and 23 publishes it. Library changes
 * (ListenerNotifier, on the worker) reach it: a changed song takes its row's place, a removed one
 * leaves the list.
 */
public final class SortableSongListViewModel extends SortableViewModel implements AlbumSource {
    public final LiveValue<List<Song>> items = new LiveValue<>();

    public SortableSongListViewModel(Application application) {
        super(application, "Songs");
        TaskRunner.execute(new ListenerRegistration(this, 0));
    }

    // A song not listed is left out, as the library's other lists do
    @Override
    public final void onItemAdded(Song song) {
        if (items.value == null) return;
        ArrayList<Song> songs = new ArrayList<>(items.value);
        int index = ListUtils2.findIndex(song, songs, new ListenerAdapter(13));
        if (index == -1) return;
        songs.set(index, song);
        new SwitchRunnable(22, this, songs).run();
    }

    @Override
    public final void onItemRemoved(Song song) {
        if (items.value == null) return;
        ArrayList<Song> songs = new ArrayList<>(items.value);
        if (ListUtils2.removeItem(song, songs, new ListenerAdapter(13)) != -1) new SwitchRunnable(22, this, songs).run();
    }

    @Override
    protected final void onCleared() {
        TaskRunner.execute(new ListenerRegistration(this, 1));
    }

    @Override
    public final void sort() {
        List<Song> songs = items.value;
        // Before the first load there is nothing to sort; the load uses the new order.
        if (songs != null) TaskRunner.execute(new SwitchRunnable(22, this, songs));
    }
}
