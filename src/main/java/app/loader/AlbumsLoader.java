package app.loader;

import android.provider.MediaStore.Audio.Media;

import app.model.Album;
import app.model.Song;
import app.query.SongQuery;

import com.solbeto.pulse.PulseApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The library's albums by title, read from its songs: one per album id, with the artist and year
 * of its first song.
 */
public final class AlbumsLoader implements Callable<List<Album>> {

    @Override
    public List<Album> call() {
        return albumsOf(SongQuery.query(PulseApp.context, null, null, Media.ALBUM + " COLLATE NOCASE"));
    }

    // The albums of songs in their order: one per album id, as its first song names it
    public static ArrayList<Album> albumsOf(List<Song> songs) {
        ArrayList<Album> albums = new ArrayList<>();
        HashSet<Long> ids = new HashSet<>();
        for (Song song : songs)
            if (ids.add(song.albumId)) albums.add(new Album(song.albumId, song.album, song.artist, song.year));
        return albums;
    }
}
