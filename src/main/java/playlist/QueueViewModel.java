/*
 * View model over the shared playback queue from QueueManager.Holder.INSTANCE, with stats taken
 * from the queue's items at construction. Added songs are appended after the existing queue, which
 * is reset at its current index. clearAll empties the queue and zeroes the stats. moveItem swaps
 * two entries and keeps queue.index on the same song.
 */
package playlist;

import android.app.Application;

import app.data.table.MediaEntry;
import com.solbeto.pulse.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Change;
import app.model.Song;
import playback.PlaylistQueue;
import playback.QueueManager;

public final class QueueViewModel extends PlaylistViewModel {
    public final PlaylistQueue queue;

    public QueueViewModel(Application application, MediaEntry stats) {
        super(application, stats);
        queue = QueueManager.Holder.INSTANCE.queue;
        updateStatsFrom(queue.observeItems().value);
    }

    @Override
    public final void onPlaylistChanged(ArrayList<Song> songList) {
        // Example: queue [a, b] at index 1 plus [c] becomes [a, b, c] at index 1. An index of -1
        // becomes 0. Only the added songs count toward the stats.
        final ArrayList<Song> newList = new ArrayList<>(songList);
        final List<Song> queueList = queue.observeItems().value;
        if (queueList != null)
            newList.addAll(0, queueList);
        int position = queue.index;
        queue.setItems(position != -1 ? position : 0, newList);
        updateStatsFrom(songList);
    }

    @Override
    public final void clearAll() {
        queue.clear();
        stats.duration = 0;
        stats.count = 0;
        statsObservable.setValue(stats);
    }

    public final void moveItem(int from, int to) {
        if (from >= queue.items.size() || to >= queue.items.size()) return;
        // Captured before the swap: the position just after the current song.
        int start = queue.index + 1;
        Collections.swap(queue.items, from, to);
        // The index follows the current song: if it sat at from it is now at to, and the reverse.
        if (queue.index == from)
            queue.index = to;
        else if (queue.index == to)
            queue.index = from;
        // refreshNext runs when the swap touches the current song or the one after it. Example:
        // with index 2, swapping 3 and 5 triggers it because start is 3.
        if (start == from || start == to ||
                from == queue.index || to == queue.index)
            queue.refreshNext();
        // Tell the observers which two positions were swapped.
        Change<Song> change = new Change<>(4, null, from, to);
        if (queue.changes != null)
            queue.changes.setValue(change);
    }

    @Override
    public final Observable<List<Song>> getItemsObservable() {
        return queue.observeItems();
    }
}
