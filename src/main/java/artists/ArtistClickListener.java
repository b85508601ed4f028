/*
 * Handles the artist screen's buttons: one listener is built per button, and its kind, fixed at
 * construction, picks the action on each click. The play actions hand the track adapter's data,
 * read at click time, to the shared QueueManager instance.
 */
package artists;

import android.view.View;

import com.solbeto.pulse.artist.DetailsArtistActivity;

import albums.AlbumObserver;
import app.util.ListUtils;
import playback.QueueManager;

/**
 * The artist screen's buttons: kind 0 back, 1 options (the sort choice), 2 plays the tracks from
 * the first, 3 plays them shuffled.
 */
public final class ArtistClickListener implements View.OnClickListener {
    public final DetailsArtistActivity activity;
    public final int kind;

    public ArtistClickListener(DetailsArtistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The default branch serves kind 3 and every other kind not listed above.
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                AlbumObserver.showSortChoice(activity, activity.viewModel);
                break;
            case 2:
                // The first argument, 0, is the queue position to start from, matching "from the
                // first" above.
                QueueManager.Holder.INSTANCE.replaceQueue(0, activity.tracksAdapter.data);
                break;
            default:
                QueueManager.Holder.INSTANCE.replaceQueue(0, ListUtils.shuffledCopy(activity.tracksAdapter.data));
                break;
        }
    }
}
