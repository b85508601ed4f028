package com.solbeto.pulse.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.solbeto.pulse.R;

import app.glide.file.ArtworkKey;
import images.ImageLoader;
import app.model.Song;

/**
 * A row's artwork. Art is loaded through Glide's ArtworkKey loader; a song without art shows the
 * placeholder.
 */
public final class MediaArtImageView extends AppCompatImageView {

    public MediaArtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The key names the song's embedded art by its path and its album's media store art by Uri;
     * the loader reads the one the settings choose. The transformations (such as rounded corners)
     * apply to the art.
     */
    @SafeVarargs
    public final void loadArt(Song song, Transformation<Bitmap>... transformations) {
        ArtworkKey key = new ArtworkKey(song.dateModified, ImageLoader.getAlbumArtUri(song.albumId).toString(), song.path);
        Glide.with(this).load(key).transform(transformations).placeholder(R.drawable.art_placeholder).error(R.drawable.art_placeholder).into(this);
    }

    public void cancelLoad() {
        Glide.with(this).clear(this);
    }

    public void showPlaceholder() {
        setImageResource(R.drawable.art_placeholder);
    }
}
