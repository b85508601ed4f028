package app.loader;

import android.database.Cursor;
import android.provider.MediaStore.Audio.Artists;

import app.model.Artist;
import app.model.Song;
import app.query.SongQuery;

import com.solbeto.pulse.PulseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The artists of the songs the library keeps, by name as the media store names them, with those
 * songs' album and track counts.
 */
public final class ArtistsLoader implements Callable<List<Artist>> {

    @Override
    public List<Artist> call() {
        // The media store counts the songs of stored folders too: the library's songs are counted
        HashMap<String, List<Song>> songs = new HashMap<>();
        for (Song song : SongQuery.load()) songs.computeIfAbsent(song.artist, artist -> new ArrayList<>()).add(song);
        ArrayList<Artist> artists = new ArrayList<>();
        String[] projection = {Artists._ID, Artists.ARTIST};
        try (Cursor c = PulseApp.context.getContentResolver().query(Artists.EXTERNAL_CONTENT_URI, projection,
                null, null, Artists.ARTIST + " COLLATE NOCASE")) {
            while (c != null && c.moveToNext()) {
                List<Song> tracks = songs.get(c.getString(1));
                if (tracks == null) continue;
                HashSet<Long> albums = new HashSet<>();
                for (Song song : tracks) albums.add(song.albumId);
                artists.add(new Artist(c.getLong(0), c.getString(1), albums.size(), tracks.size()));
            }
        }
        return artists;
    }
}
