/*
 * Applies a library event to a ListRepository's loaded list on the main thread. type 0 finds the
 * added song and reports it as kind 2 at its index. Other types remove the song from the list and
 * report the removal through postRemoval.
 */
package app.data2;

import app.model.Change;
import app.model.Song;
import app.ui.listeners.ListenerAdapter;
import app.util.ListUtils2;

import java.util.List;

public final class NotifyTask implements Runnable {

    public final int type;
    public final ListRepository owner;
    public final Song item;

    public NotifyTask(ListRepository repository, Song item, int type) {
        this.type = type;
        this.owner = repository;
        this.item = item;
    }

	@Override
	public void run() { switch (type){ case 0:
        BaseRepository repository = owner;
        Song target = item;
        // Reads the current value of itemsObservable; ListRepository posts this task only after
        // that observable exists.
        int position = ListUtils2.indexOf(target, (List) repository.itemsObservable.value, new ListenerAdapter(14));
        // A song not found in this list is ignored, and nothing is reported.
        if (position == -1) return;
        if (repository.changesObservable != null)
            repository.changesObservable.setValue(new Change(2, target, position, position));
        break;
        default:
            repository = owner;
            Song song = item;
            position = ListUtils2.removeItem(song, (List) repository.itemsObservable.value, new ListenerAdapter(15));
            if (position == -1) return;
            repository.postRemoval(position, song);
    } }
}
