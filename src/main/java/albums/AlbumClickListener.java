/*
 * Handles one click on the album screen by kind. Kind 0 goes back. Kinds 1 and 2 replace the
 * playback queue with the adapter's tracks, starting at index 0, either in list order or as a
 * shuffled copy.
 */
package albums;

import android.view.View;

import com.solbeto.pulse.album.DetailAlbumActivity;

import app.util.ListUtils;
import playback.QueueManager;

/**
 * The album screen's buttons: kind 0 back, 1 plays the tracks from the first, 2 plays them
 * shuffled.
 */
public final class AlbumClickListener implements View.OnClickListener {
    public final DetailAlbumActivity activity;
    public final int kind;

    public AlbumClickListener(DetailAlbumActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                QueueManager.Holder.INSTANCE.replaceQueue(0, activity.adapter.data);
                break;
            // Any kind other than 0 or 1 falls through to the shuffled queue.
            default:
                QueueManager.Holder.INSTANCE.replaceQueue(0, ListUtils.shuffledCopy(activity.adapter.data));
                break;
        }
    }
}
