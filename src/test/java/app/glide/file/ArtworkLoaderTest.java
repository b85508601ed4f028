/*
 * Checks artwork loading through the app's Glide setup and through the media art view under
 * Robolectric. The load and art helpers start an asynchronous load, then idle the main looper in
 * 10 ms steps, at most 200 times, until a result shows up, so a load that never finishes ends
 * after about two seconds instead of hanging. Glide is torn down after each test so the next one
 * starts with a new instance, and preferences set during a test change where the art is read from.
 */
package app.glide.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solbeto.pulse.Library;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.MediaArtImageView;

import app.model.Song;
import app.util.PreferenceUtils;
import loaders.ArtworkTask;
import settings.SettingsFragment;
import stub.MediaStoreProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class ArtworkLoaderTest {

    @Rule
    public final Library library = new Library();

    /**
     * Written by the target's callbacks on the main looper and read by load once its wait ends; it
     * is reset before each load so an earlier value cannot end the wait early.
     */
    String result;

    /**
     * Loads a key through the app's Glide module and waits (bounded) for the result.
     */
    String load(ArtworkKey key) throws InterruptedException {
        result = null;
        Glide.with(RuntimeEnvironment.getApplication()).asBitmap().load(key).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                result = bitmap.getWidth() + "x" + bitmap.getHeight();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                result = "failed";
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        // If neither callback runs within the bound, load returns null and the assertion fails on
        // that value rather than waiting forever.
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @After
    public void tearDown() {
        // Glide keeps one process-wide instance; tearing it down drops its caches, so a bitmap
        // cached in one test cannot answer a load in the next.
        Glide.tearDown();
    }

    @Test
    public void artFileLoadsThroughTheModuleAndAMissingOneFails() throws Exception {
        File art = new File(library.getRoot(), "cover.TAI");
        // The file's content is PNG under another extension; the 6x4 result shows the loader reads
        // it anyway.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", art);
        assertEquals("6x4", load(new ArtworkKey(1L, art.getPath(), "song")));
        // Same id 1L but a path with no file: the target gets onLoadFailed instead of a bitmap.
        assertEquals("failed", load(new ArtworkKey(1L, new File(library.getRoot(), "gone.TAI").getPath(), "other")));
        // With the media store ignored, keys without a title read their paths, each its own art
        PreferenceUtils.edit("GeneralSettings").putBoolean("IgnoreMediaStoreArtwork", true).commit();
        File other = new File(library.getRoot(), "other.png");
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", other);
        // Both keys share id 1L and an empty title yet give 6x4 and 7x5, so the art here comes
        // from each key's path.
        assertEquals("6x4", load(new ArtworkKey(1L, art.getPath(), "")));
        assertEquals("7x5", load(new ArtworkKey(1L, other.getPath(), "")));
    }

    /** A song row's art once loaded, as width x height. */
    static String art(MediaArtImageView view, Song song) throws InterruptedException {
        view.loadArt(song);
        // The load counts as done only once the drawable is a BitmapDrawable; past the bound, a
        // null or other drawable makes the cast or getBitmap throw and fail the test.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void songArtComesFromTheMediaStoreOrWhereItIsIgnoredFromTheFile() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // The PNG bytes are stored as media store art for the song file that Library.write
        // creates.
        MediaStoreProvider.writeArt(Library.write(library.getRoot(), "Blue/Ann/Sky/1/1"), png.toByteArray());
        Song song = library.songs().get(0);
        MediaArtImageView view = new MediaArtImageView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Pulse), null);
        view.setLayoutParams(new ViewGroup.LayoutParams(60, 40));
        // The result is 60x40, the view's layout size, not the 6x4 source, so the bitmap is sized
        // to the view.
        assertEquals("60x40", art(view, song));
        // With the media store closed, the file's own picture
        library.store.db.close();
        // Both checks give 60x40, so size alone does not tell the sources apart; the second shows
        // art still arrives after the store is closed.
        SettingsFragment.applySetting(RuntimeEnvironment.getApplication(), true);
        // Clearing the drawable first makes art wait for the new load instead of returning the
        // previous bitmap at once.
        view.setImageDrawable(null);
        assertEquals("60x40", art(view, song));
    }

    @Test
    public void aListWhosePictureIsNoImageHasNoArt() throws Exception {
        // As on a device, data that is no image decodes to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        MediaStoreProvider.writeArt(Library.write(library.getRoot(), "Blue/Ann/Sky/1/1"), "no image".getBytes());
        // call returns null for the list when the only song's stored art cannot be decoded.
        assertNull(new ArtworkTask(library.songs()).call());
    }
}
