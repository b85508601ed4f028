package app.glide.file;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.PreferenceUtils;

import java.io.InputStream;

import n1.h_2;

import t1.n_2;

public final class ArtworkLoader implements n_2<ArtworkKey, InputStream>, SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    public boolean ignoreMediaStore;

    public ArtworkLoader(Context context) {
        this.context = context;
        // Listening on the same preferences file lets ignoreMediaStore follow setting changes
        // without recreating the loader.
        context.getSharedPreferences("GeneralSettings", 0).registerOnSharedPreferenceChangeListener(this);
        ignoreMediaStore = PreferenceUtils.isIgnoreMediaStoreArtwork();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        if (key.equals("IgnoreMediaStoreArtwork")) ignoreMediaStore = PreferenceUtils.isIgnoreMediaStoreArtwork();
    }

    @Override
    public boolean b(ArtworkKey model) {
        // Every key is accepted.
        return true;
    }

    @Override
    public n_2.a_2<InputStream> a(ArtworkKey model, int width, int height, h_2 options) {
        // The same flag chooses the cache-key source and the fetcher's read mode. The key is the
        // source text joined to modified, so path "/a/b.mp3" with modified 42 gives "/a/b.mp342".
        String source = ignoreMediaStore ? model.title : model.path;
        g2.d fileKey = new g2.d(source + model.modified);

        return new n_2.a_2<InputStream>(fileKey, new LocalStreamFetcher(context, model, ignoreMediaStore));
    }
}
