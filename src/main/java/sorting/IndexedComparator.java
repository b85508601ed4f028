/*
 * Comparator over mixed model types. The kind picks both the cast and the field compared, so
 * objects of the wrong type for a kind throw ClassCastException.
 */
package sorting;

import app.model.Album;
import app.model.Song;

import java.util.Comparator;

import app.model.LyricLine;

/**
 * The app's orderings, chosen by kind. Songs: 0 title, 1 duration, 2 date added, 3 date modified,
 * 4 track number. Albums: 5 title, 6 artist, 8 year. 7 orders lyric lines by time.
 */
public final class IndexedComparator implements Comparator<Object> {

    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // Title comparison ignores case, so "abba" and "ABBA" compare equal and keep their
                // relative order under a stable sort.
                return ((Song) a).title.compareToIgnoreCase(((Song) b).title);
            case 1:
                // Long.compare avoids the overflow that subtracting two longs could cause.
                return Long.compare(((Song) a).duration, ((Song) b).duration);
            case 2:
                return Long.compare(((Song) a).dateAdded, ((Song) b).dateAdded);
            case 3:
                return Long.compare(((Song) a).dateModified, ((Song) b).dateModified);
            case 4:
                return Integer.compare(((Song) a).trackNumber, ((Song) b).trackNumber);
            case 5:
                return ((Album) a).title.compareToIgnoreCase(((Album) b).title);
            case 6:
                return ((Album) a).artist.compareToIgnoreCase(((Album) b).artist);
            case 7:
                return Long.compare(((LyricLine) a).timestamp, ((LyricLine) b).timestamp);
            // Every kind not listed above, 8 included, orders albums by year.
            default:
                return Integer.compare(((Album) a).year, ((Album) b).year);
        }
    }
}
