/*
 * Routes values from a LiveSourceViewModel's observables back into its stats, with kind choosing
 * the handling. Kinds 0 and 2 treat the value as a song list. Every other kind treats it as a
 * Change and passes it to applyChange. Equality and hash depend only on the view model's identity,
 * which lets LiveSourceViewModel find registered wrappers using new instances.
 */
package playlist;

import app.data.table.MediaEntry;
import java.util.List;

import app.model.Change;
import app.model.Song;
import app.callback.ValueObserver;

public final class PlaylistObserver implements ValueObserver {
    public final int kind;
    public final LiveSourceViewModel viewModel;

    public PlaylistObserver(LiveSourceViewModel model, int kind) {
        this.kind = kind;
        this.viewModel = model;
    }

    // One observer per view model and observable: registering and removing find it by its model
    @Override
    public boolean equals(Object other) {
        // kind is not compared, so two observers for the same model are equal whatever their
        // kinds.
        return other instanceof PlaylistObserver && ((PlaylistObserver) other).viewModel == viewModel;
    }

    @Override
    public int hashCode() {
        // Identity hash matches the reference comparison in equals.
        return System.identityHashCode(viewModel);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                PlaylistViewModel model = this.viewModel;
                List<Song> list = (List<Song>) value;
                // A non-empty list adds its size and summed duration to the current stats. A null
                // or empty list zeroes count and duration and republishes the same stats object.
                if (list != null && !list.isEmpty()) {
                    model.updateStatsFrom(list);
                    return;
                }
                MediaEntry stats = model.stats;
                stats.duration = 0;
                stats.count = 0;
                model.statsObservable.setValue(stats);
                return;
            }
            case 2: {
                PlaylistViewModel model = this.viewModel;
                List<Song> list = (List<Song>) value;
                if (list != null && !list.isEmpty()) {
                    model.updateStatsFrom(list);
                    return;
                }
                MediaEntry stats = model.stats;
                stats.duration = 0;
                stats.count = 0;
                model.statsObservable.setValue(stats);
                return;
            }
            default:
                LiveSourceViewModel.applyChange(this.viewModel,
                        (Change<Song>) value);
                return;
        }
    }
}
