/*
 * Glide reports the album art load to this listener. Either outcome starts the activity's
 * postponed enter transition, so the screen's transition runs whether or not the art arrives.
 */
package albums;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solbeto.pulse.R;

/**
 * Starts the postponed enter transition once the album art is shown; an album without art shows
 * the placeholder.
 */
public final class ArtLoadListener implements RequestListener<Drawable> {
    public final Activity activity;
    public final ImageView artwork;

    public ArtLoadListener(Activity activity, ImageView artwork) {
        this.activity = activity;
        this.artwork = artwork;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        artwork.setImageResource(R.drawable.art_placeholder);
        activity.startPostponedEnterTransition();
        // Returning true tells Glide the failure is handled, so it does not put its own error
        // drawable over the placeholder.
        return true;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.startPostponedEnterTransition();
        // Returning false lets Glide put the drawable into the target as usual.
        return false;
    }
}
