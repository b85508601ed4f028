package app.query;

import app.model.Song;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the given songs afresh from the media store, matched by path, in the given order (RecentlyPlayedSource
 * hands it the history, newest first). Songs no longer in the store are left out. Kind 1 is the
 * only kind asked for.
 */
public final class TrackQuery {

    public final int kind;
    public final List<Song> songs;

    public TrackQuery(int kind, List<Song> songs) {
        this.kind = kind;
        this.songs = songs;
    }

    public List<Song> load() {
        ArrayList<String> paths = new ArrayList<>(songs.size());
        for (Song song : songs) paths.add(song.path);
        return byPath(paths);
    }

    // The library's songs at these paths, in the order of their first mention
    public static List<Song> byPath(List<String> paths) {
        HashMap<String, Integer> order = new HashMap<>();
        for (String path : paths) order.putIfAbsent(path, order.size());
        ArrayList<Song> found = new ArrayList<>();
        for (Song song : SongQuery.load())
            if (order.containsKey(song.path)) found.add(song);
        found.sort(Comparator.comparingInt(song -> order.get(song.path)));
        return found;
    }
}
