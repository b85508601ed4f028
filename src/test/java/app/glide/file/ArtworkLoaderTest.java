package app.glide.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArtworkLoaderTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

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
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void artFileLoadsThroughTheModuleAndAMissingOneFails() throws Exception {
        File art = new File(folder.getRoot(), "cover.TAI");
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", art);
        assertEquals("6x4", load(new ArtworkKey(1L, art.getPath(), "song")));
        assertEquals("failed", load(new ArtworkKey(1L, new File(folder.getRoot(), "gone.TAI").getPath(), "other")));
    }
}
