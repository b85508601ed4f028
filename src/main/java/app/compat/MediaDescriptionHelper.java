/*
 * Sets a media URI on a MediaDescription.Builder through one static call.
 */
package app.compat;

import android.media.MediaDescription;
import android.net.Uri;

public final class MediaDescriptionHelper {

    public static void setUri(
            MediaDescription.Builder builder,
            Uri mediaUri
    ) {
        builder.setMediaUri(mediaUri);
    }
}
