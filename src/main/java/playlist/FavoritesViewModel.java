/*
 * Gives LiveSourceViewModel the favorites cache shared through Repositories, storing
 * FavoritesCache.instance there on first use so every later screen gets the same object.
 */
package playlist;

import android.app.Application;

import app.data.table.MediaEntry;
import app.data2.FavoritesCache;
import app.data2.Repositories;

public final class FavoritesViewModel extends LiveSourceViewModel {
    public FavoritesViewModel(Application application, MediaEntry stats) {
        // The shared repository is created on first use.
        super(application, stats, Repositories.favoritesCache != null
                ? Repositories.favoritesCache
                : (Repositories.favoritesCache = FavoritesCache.instance));
    }
}
