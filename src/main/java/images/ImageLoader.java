package images;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.solbeto.pulse.R;

import models.MediaID;

/**
 * Album art through Glide, read from the media store's album-art Uri of an album id.
 */
public final class ImageLoader {

    public static RequestManager with(View view) {
        return Glide.with(view);
    }

    public static Uri getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    // Shows the album art of media in view, or the placeholder when it has none
    public static void load(Context context, ImageView view, MediaID media) {
        Glide.with(context).load(getAlbumArtUri(media.id))
                .placeholder(R.drawable.art_placeholder).error(R.drawable.art_placeholder).into(view);
    }
}
