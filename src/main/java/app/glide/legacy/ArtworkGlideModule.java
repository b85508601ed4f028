/*
 * Glide calls registerComponents, which stores the context and registers this object as the
 * factory from ArtworkKey to InputStream. Glide then calls build for loaders, each an
 * ArtworkLoader over that stored context. So build relies on registerComponents having run first.
 */
package app.glide.legacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import app.glide.file.ArtworkKey;
import app.glide.file.ArtworkLoader;

/**
 * The app's Glide module, registered in the manifest: artwork keys load through ArtworkLoader.
 */
public final class ArtworkGlideModule extends GlideModuleAdapter implements ModelLoaderFactory<ArtworkKey, InputStream> {

    /**
     * Null until registerComponents sets it, and each loader that build makes is handed this
     * value.
     */
    public Context context;

    @Override
    public void registerComponents(Context context, @NonNull Glide glide, @NonNull Registry registry) {
        this.context = context;
        registry.append(ArtworkKey.class, InputStream.class, this);
    }

    @NonNull
    @Override
    public ModelLoader<ArtworkKey, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return new ArtworkLoader(context);
    }

    @Override
    public void teardown() {
    }
}
