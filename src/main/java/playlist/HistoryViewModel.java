/*
 * Gives LiveSourceViewModel the play-count cache shared through Repositories, storing
 * CounterCache.instance there on first use so later screens reuse it.
 */
package playlist;

import android.app.Application;

import app.data.table.MediaEntry;
import app.data2.CounterCache;
import app.data2.Repositories;

public final class HistoryViewModel extends LiveSourceViewModel {
    public HistoryViewModel(Application application, MediaEntry stats) {
        // The shared repository is created on first use.
        super(application, stats, Repositories.counterRepo != null
                ? Repositories.counterRepo
                : (Repositories.counterRepo = CounterCache.instance));
    }
}
