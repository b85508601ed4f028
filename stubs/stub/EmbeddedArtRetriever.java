package stub;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Stand-in for the device's decoder where Robolectric's MediaMetadataRetriever has none: the
 * embedded picture is read from the file's tags (MediaStoreProvider.art). Registered for every
 * run in src/test/resources/robolectric.properties.
 */
@Implements(MediaMetadataRetriever.class)
public class EmbeddedArtRetriever extends ShadowMediaMetadataRetriever {

    String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    protected byte[] getEmbeddedPicture(int pictureType) {
        return MediaStoreProvider.art(path);
    }
}
