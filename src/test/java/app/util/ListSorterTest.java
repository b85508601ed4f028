/*
 * Checks ListSorter on songs and albums: each order sorts by its field in its direction, and
 * titles and artists compare without regard to case.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.model.Album;
import app.model.Song;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import sort.SortOrder;

public class ListSorterTest {

    static Song song(String title, long duration) {
        return new Song(0, title, "Artist", "Album", 0, "/music/" + title, duration, 0, 0, 0, 0);
    }

    static List<String> titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return titles;
    }

    @Test
    public void sortsByTheOrdersFieldAndDirection() {
        // Durations: b 30, C 10, a 20.
        List<Song> songs = new ArrayList<>(Arrays.asList(song("b", 30), song("C", 10), song("a", 20)));
        // Ignoring case puts C after b.
        ListSorter.sortSongs(songs, SortOrder.TITLE_ASC);
        assertEquals(Arrays.asList("a", "b", "C"), titles(songs));
        // Longest first gives b 30, a 20, C 10.
        ListSorter.sort(songs, SortOrder.DURATION_DESC);
        assertEquals(Arrays.asList("b", "a", "C"), titles(songs));
        // An album order does not apply to songs: title, descending.
        ListSorter.sortSongs(songs, SortOrder.ALBUM_ARTIST_DESC);
        assertEquals(Arrays.asList("C", "b", "a"), titles(songs));

        List<Album> albums = new ArrayList<>(Arrays.asList(new Album(1, "X", "Zed", 2001), new Album(2, "Y", "amy", 1999)));
        // Earliest year first puts the 1999 album first; artist descending then puts "Zed" before
        // "amy", again ignoring case.
        ListSorter.sortAlbums(albums, SortOrder.ALBUM_FIRST_YEAR_ASC);
        assertEquals(1999, albums.get(0).year);
        ListSorter.sortAlbums(albums, SortOrder.ALBUM_ARTIST_DESC);
        assertEquals("Zed", albums.get(0).artist);
    }
}
