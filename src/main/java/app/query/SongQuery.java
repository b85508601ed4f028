package app.query;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Media;

import app.data.AppDatabase;
import app.data.table.BlacklistEntry;
import app.model.Song;

import com.solbeto.pulse.PulseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
     * The music files matching selection (null for all) in sortOrder, less those in a stored folder
     * or below it: the Directory table holds the folders kept out of the library (its Blacklist
     * column). No media store gives an empty list.
     */
    public static List<Song> query(Context context, String selection, String[] args, String sortOrder) {
        StringBuilder where = new StringBuilder(selection == null ? "1" : "(" + selection + ")");
        ArrayList<String> values = new ArrayList<>();
        if (args != null) Collections.addAll(values, args);
        for (BlacklistEntry folder : AppDatabase.getInstance().getDirectoryDao().getAll()) {
            where.append(" AND instr(" + Media.DATA + ", ?) != 1");
            values.add(folder.path + File.separator);
        }
        return read(context, where.toString(), values.toArray(new String[0]), sortOrder);
    }

    // The music files matching selection (null for all) in sortOrder, stored folders included
    public static List<Song> read(Context context, String selection, String[] args, String sortOrder) {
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
