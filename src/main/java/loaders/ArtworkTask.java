package loaders;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.Song;
import app.util.BitmapUtils;

/**
 * The art of a list: the embedded picture of its first song that has one, or null.
 */
public final class ArtworkTask implements Callable<Bitmap> {

    // A copy, since the list may change on the main thread meanwhile.
    public final List<Song> songs;

    public ArtworkTask(List<Song> songs) {
        this.songs = new ArrayList<>(songs);
    }

    @Override
    public Bitmap call() {
        for (Song song : songs) {
            InputStream art = BitmapUtils.extractEmbeddedArt(song.path);
            if (art != null) return BitmapUtils.decodeSampledBitmap(art, 512, 512);
        }
        return null;
    }
}
