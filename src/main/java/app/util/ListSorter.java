/*
 * Sorts song or album lists in place: each entry point maps a SortOrder to a kind number for
 * IndexedComparator, and sortBy picks the direction from the order's value. The ascending and
 * descending variants of an order map to the same kind, so the direction comes only from the
 * parity of order.value.
 */
package app.util;

import app.model.Album;
import app.model.Song;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sort.SortOrder;
import sorting.IndexedComparator;

/**
 * Sorts lists in place by a SortOrder. Odd order values (3001, 3003, ...) are the descending ones.
 */
public final class ListSorter {

    /**
     * Any list given to this overload is treated as songs, so album orders fall through to the
     * song title kind.
     */
    public static void sort(List<Song> list, SortOrder order) {
        sortSongs(list, order);
    }

    /**
     * Orders that do not apply to songs sort by title.
     */
    public static void sortSongs(List<Song> list, SortOrder order) {
        // For example, DURATION_ASC and DURATION_DESC both give kind 1, and any order not listed,
        // such as an album order, gives kind 0.
        int kind;
        switch (order) {
            case DURATION_ASC:
            case DURATION_DESC:
                kind = 1;
                break;
            case DATE_ADDED_ASC:
            case DATE_ADDED_DESC:
                kind = 2;
                break;
            case DATE_MODIFIED_ASC:
            case DATE_MODIFIED_DESC:
                kind = 3;
                break;
            case TRACK_NUMBER_ASC:
            case TRACK_NUMBER_DESC:
                kind = 4;
                break;
            default:
                kind = 0;
        }
        sortBy(list, kind, order);
    }

    /**
     * Orders that do not apply to albums sort by title.
     */
    public static void sortAlbums(List<Album> list, SortOrder order) {
        // Album kinds are 5, 6 and 8, and the default 5 takes every order not listed here, song
        // orders included.
        int kind;
        switch (order) {
            case ALBUM_ARTIST_ASC:
            case ALBUM_ARTIST_DESC:
                kind = 6;
                break;
            case ALBUM_FIRST_YEAR_ASC:
            case ALBUM_FIRST_YEAR_DESC:
                kind = 8;
                break;
            default:
                kind = 5;
        }
        sortBy(list, kind, order);
    }

    private static void sortBy(List<?> list, int kind, SortOrder order) {
        Comparator<Object> comparator = new IndexedComparator(kind);
        // An odd value such as 3001 gives 3001 % 2 == 1, so the comparator is reversed; an even
        // one such as 3000 sorts ascending. Collections.sort is stable, so entries that compare
        // equal keep their relative order.
        Collections.sort(list, order.value % 2 == 1 ? Collections.reverseOrder(comparator) : comparator);
    }
}
