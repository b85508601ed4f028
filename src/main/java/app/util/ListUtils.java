/*
 * Small song-list helpers: artwork loading that falls back to a placeholder for empty lists, a
 * shuffled copy, and the total duration.
 */
package app.util;

import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.views.MediaArtImageView;

import app.dispatch.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import loaders.ArtworkTask;

import app.model.Song;

public final class ListUtils {

    public static void loadArtwork(MediaArtImageView artImageView, List<Song> list) {
        if (list == null || list.isEmpty()) {
            artImageView.showPlaceholder();
        } else {
            // Artwork is loaded by a background task whose result the dispatcher routes back to
            // this view.
            TaskRunner.executeWithCallback(new ArtworkTask(list), new CallbackDispatcher(28, artImageView));
        }
    }

    public static List<Song> shuffledCopy(List<Song> list) {
        // Null and single-song lists come back as the same object, not a copy. An empty list is
        // copied, so callers cannot rely on always getting a new list.
        if (list == null || list.size() == 1) return list;
        List<Song> shuffled = new ArrayList<>(list);
        Collections.shuffle(shuffled);
        return shuffled;
    }

    public static long sumDuration(List<Song> list) {
        long sum = 0;
        if (list != null && !list.isEmpty()) {
            // The total is a long, so the running sum is not limited to int range.
            for (Song n : list) sum += n.duration;
        }
        return sum;
    }
}
