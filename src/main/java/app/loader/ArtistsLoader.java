package app.loader;

import android.database.Cursor;
import android.provider.MediaStore.Audio.Artists;

import app.model.Artist;

import com.solbeto.pulse.PulseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The library's artists from the media store, by name, with their album and track counts.
 */
public final class ArtistsLoader implements Callable<List<Artist>> {

    @Override
    public List<Artist> call() {
        ArrayList<Artist> artists = new ArrayList<>();
        String[] projection = {Artists._ID, Artists.ARTIST, Artists.NUMBER_OF_ALBUMS, Artists.NUMBER_OF_TRACKS};
        try (Cursor c = PulseApp.context.getContentResolver().query(Artists.EXTERNAL_CONTENT_URI, projection,
                null, null, Artists.ARTIST + " COLLATE NOCASE")) {
            while (c != null && c.moveToNext())
                artists.add(new Artist(c.getLong(0), c.getString(1), c.getInt(2), c.getInt(3)));
        }
        return artists;
    }
}
