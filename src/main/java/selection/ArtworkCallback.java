package selection;

import android.widget.ImageView;

/**
 * Loads the artwork of a list's row into its view.
 */
public interface ArtworkCallback {
    void loadArtwork(ImageView view, int position);
}
