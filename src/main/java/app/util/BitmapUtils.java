/*
 * Bitmap helpers that draw a Drawable onto a fixed 512-pixel square, pull embedded cover art out
 * of a media file, and decode a stream at reduced size before scaling it to exact dimensions.
 * extractEmbeddedArt can return null, and decodeSampledBitmap accepts null and returns null for
 * it, so the two can be chained directly.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int dimension = 512;
        Bitmap bitmap = Bitmap.createBitmap(dimension, dimension, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are overwritten, so it is stretched to 512 by 512 whatever its own
        // size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null when the file has no embedded picture or when the retriever throws. The
     * retriever is released either way.
     */
    public static ByteArrayInputStream extractEmbeddedArt(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);

            byte[] art = retriever.getEmbeddedPicture();

            return art != null ? new ByteArrayInputStream(art) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Failures in release are swallowed so they cannot replace the value already being
            // returned.
            try { retriever.release(); } catch (Exception ignored) { }
        }
    }

    public static Bitmap decodeSampledBitmap(InputStream stream, int reqWidth, int reqHeight) {
        if (stream == null) return null;
        try (final BufferedInputStream input = new BufferedInputStream(stream)) {
            // Marks the start so the same bytes can be read twice, once for bounds and once for
            // pixels. The unlimited read limit lets the buffer hold the whole stream.
            input.mark(Integer.MAX_VALUE);

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);

            final int height = options.outHeight, width = options.outWidth;
            int inSampleSize = 1;

            // Example: for 4000x3000 with a 500x500 request, the halves are 2000 and 1500. The
            // loop raises the sample size 1 to 2 to 4 and stops, because 1500/4=375 is below 500.
            // That gives a 1000x750 decode, still at least the requested size.
            if (height > reqHeight || width > reqWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;

                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }

            options.inSampleSize = inSampleSize;

            options.inJustDecodeBounds = false;

            // Rewinds to the mark so the pixel decode starts at the first byte. The decoded image
            // is then stretched to exactly reqWidth by reqHeight without keeping its aspect ratio.
            input.reset();
            final Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
            // Data that is no image decodes to null, and so gives null
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        } catch (IOException e) {
            return null;
        }
    }

}
