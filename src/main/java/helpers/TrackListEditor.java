package helpers;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import app.data2.FavoritesCache;
import app.data2.EntityCache;
import app.data2.Repositories;
import app.model.Song;

/**
 * A track's place in the favourites table: cache is the favourites' EntityCache; QueueCallbacks
 * adds or removes the track.
 */
public final class TrackListEditor {
    public final EntityCache cache;

    public TrackListEditor() {
        if (Repositories.favoritesCache == null) Repositories.favoritesCache = FavoritesCache.instance;
        cache = Repositories.favoritesCache;
    }

    // Posts whether song is a favourite to result, once the table is read on the worker
    public void checkFavorite(Song song, LiveValue<Boolean> result) {
        TaskRunner.execute(() -> {
            cache.ensureLoaded();
            result.postValue(cache.entries.containsKey(song.path));
        });
    }
}
