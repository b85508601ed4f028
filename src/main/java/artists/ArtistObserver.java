/*
 * Takes lists from a value source and hands each one to one of the activity's two adapters, chosen
 * once by kind.
 */
package artists;

import com.solbeto.pulse.artist.DetailsArtistActivity;

import java.util.List;

import app.callback.ValueObserver;

/**
 * Shows the artist's albums (kind 0) or tracks (any other kind).
 */
public final class ArtistObserver implements ValueObserver {
    public final DetailsArtistActivity activity;
    public final int kind;

    public ArtistObserver(DetailsArtistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // The value is cast to a raw List without a check, so a value of another type fails here.
        if (kind == 0) activity.albumsAdapter.setData((List) value);
        else activity.tracksAdapter.setData((List) value);
    }
}
