/*
 * Base view model holding one mutable MediaEntry of playlist stats (count and total duration) and
 * a LiveValue that is set to that same object after each change. Subclasses update it through
 * addStats or updateStatsFrom and supply clearAll and the items observable.
 */
package playlist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.data.table.MediaEntry;
import app.util.ListUtils;
import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.Observable;

import java.util.ArrayList;
import java.util.List;

import app.model.Song;

public abstract class PlaylistViewModel extends AndroidViewModel {
    public final MediaEntry stats;
    public final LiveValue<MediaEntry> statsObservable;

    public PlaylistViewModel(Application application, MediaEntry stats) {
        super(application);
        this.stats = stats;
        this.statsObservable = new LiveValue<>(stats);
    }

    /**
     * Values are deltas, so negative arguments subtract. Observers receive the same instance every
     * time.
     */
    public final void addStats(int items, long duration) {
        stats.duration += duration;
        stats.count += items;
        statsObservable.setValue(stats);
    }

    public final void updateStatsFrom(final List<Song> playlist) {
        // A null list counts as zero songs; its duration total comes from ListUtils.sumDuration.
        int songs = playlist != null ? playlist.size() : 0;
        long duration = ListUtils.sumDuration(playlist);
        addStats(songs, duration);
    }

    public void onPlaylistChanged(ArrayList<Song> songList) {}

    public abstract void clearAll();

    public abstract Observable<List<Song>> getItemsObservable();
}
