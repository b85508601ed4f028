package app.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import app.model.Song;

import com.solbeto.pulse.PulseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads songs from the device's media store: music files only, with times in milliseconds (the
 * store keeps dates in seconds).
 */
public final class SongQuery {

    public static final String[] PROJECTION = {Media._ID, Media.TITLE, Media.ARTIST, Media.ALBUM, Media.ALBUM_ID,
            Media.DATA, Media.DURATION, Media.TRACK, Media.YEAR, Media.DATE_ADDED, Media.DATE_MODIFIED};
    public static final String BY_TITLE = Media.TITLE + " COLLATE NOCASE";

    // Every song of the library, by title
    public static List<Song> load() {
        return query(PulseApp.context, null, null, BY_TITLE);
    }

    /**
     * The music files matching selection (null for all) in sortOrder. No media store gives an
     * empty list.
     */
    public static List<Song> query(Context context, String selection, String[] args, String sortOrder) {
        String where = Media.IS_MUSIC + " != 0" + (selection == null ? "" : " AND (" + selection + ")");
        ArrayList<Song> songs = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, PROJECTION, where, args, sortOrder)) {
            while (c != null && c.moveToNext())
                songs.add(new Song(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4),
                        c.getString(5), c.getLong(6), c.getInt(7), c.getInt(8), c.getLong(9) * 1000, c.getLong(10) * 1000));
        }
        return songs;
    }
}
