package app.glide.file;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.PreferenceUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public final class ArtworkLoader implements ModelLoader<ArtworkKey, InputStream>, SharedPreferences.OnSharedPreferenceChangeListener {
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
    public boolean handles(ArtworkKey model) {
        // Every key is accepted.
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(ArtworkKey model, int width, int height, Options options) {
        // The key's source is what the fetcher reads: with the flag, the song path, or the path when
        // the song path is empty. The key is the source text joined to modified, so path "/a/b.mp3"
        // with modified 42 gives "/a/b.mp342".
        String source = ignoreMediaStore && !model.songPath.isEmpty() ? model.songPath : model.path;
        ObjectKey fileKey = new ObjectKey(source + model.modified);

        return new LoadData<InputStream>(fileKey, new LocalStreamFetcher(context, model, ignoreMediaStore));
    }
}
