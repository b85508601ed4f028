package stub;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.images.Artwork;
import org.jaudiotagger.tag.images.ArtworkFactory;
import org.jaudiotagger.tag.id3.valuepair.ImageFormats;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks. It indexes
 * the audio files of one folder and its subfolders, their tags read with jaudiotagger, into an
 * SQLite table and answers queries on .../audio/media (songs) and .../audio/artists (a view
 * grouping them) with the caller's projection, selection, arguments and sort order, and serves
 * album art (.../audio/albumart/<album id>) from the pictures embedded in the files' tags. It
 * updates a song's row as the tag editor asks (see update for the write access it may ask for
 * first). Register it with install(folder). Each index and update tells the resolver's observers.
 */
public final class MediaStoreProvider extends ContentProvider {

    static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
    public SQLiteDatabase db;
    // The id of each artist ("artist:" + name) and album ("album:" + name), kept across scans
    final HashMap<String, Long> ids = new HashMap<>();
    // Set by a test that plays the user who must first grant write access (see update)
    public boolean writeProtected;

    /**
     * Registers a provider for the "media" authority and indexes the audio files of folder's tree.
     */
    public static MediaStoreProvider install(File folder) {
        TAGGER_LOG.setLevel(Level.OFF);
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        provider.scan(folder);
        return provider;
    }

    /**
     * Writes a short silent WAV file (8 kHz, 8-bit mono) into folder, tagged with title, artist,
     * album and track number.
     */
    public static File writeSong(File folder, String title, String artist, String album, int track, int seconds)
            throws Exception {
        TAGGER_LOG.setLevel(Level.OFF);
        File file = new File(folder, title + ".wav");
        int size = 8000 * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(size);
        while (wav.hasRemaining()) wav.put((byte) 0x80);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, artist);
        tag.setField(FieldKey.ALBUM, album);
        tag.setField(FieldKey.TRACK, String.valueOf(track));
        audio.commit();
        return file;
    }

    /**
     * Embeds image (PNG or JPEG bytes) in the tags of an audio file.
     */
    public static void writeArt(File song, byte[] image) throws Exception {
        AudioFile audio = AudioFileIO.read(song);
        Artwork art = ArtworkFactory.getNew();
        art.setBinaryData(image);
        art.setMimeType(ImageFormats.getMimeTypeForBinarySignature(image));
        audio.getTag().setField(art);
        audio.commit();
    }

    /**
     * The picture embedded in an audio file's tags, or null.
     */
    public static byte[] art(String path) {
        try {
            Artwork art = AudioFileIO.read(new File(path)).getTag().getFirstArtwork();
            return art == null ? null : art.getBinaryData();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT,"
                + " artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, track INTEGER,"
                + " year INTEGER, date_added INTEGER, date_modified INTEGER, is_music INTEGER)");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id)"
                + " AS number_of_albums, COUNT(*) AS number_of_tracks FROM audio GROUP BY artist_id");
        return true;
    }

    /**
     * Indexes each file of folder and its subfolders that jaudiotagger reads; others are skipped.
     * Missing tags fall back as on a device: the file name for the title, "<unknown>" for artist
     * and album. Artists and albums get one id per name, kept from the first scan that met it.
     * Times are in seconds, as in the media store. Indexing again drops the rows of files that are
     * gone and keeps those already indexed; then the store's observers are told.
     */
    public void scan(File folder) {
        ArrayList<String> gone = new ArrayList<>();
        try (Cursor rows = db.query("audio", new String[]{"_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) if (!new File(rows.getString(0)).exists()) gone.add(rows.getString(0));
        }
        for (String path : gone) db.delete("audio", "_data = ?", new String[]{path});
        index(folder);
        getContext().getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
    }

    void index(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                index(file);
                continue;
            }
            if (DatabaseUtils.queryNumEntries(db, "audio", "_data = ?", new String[]{file.getAbsolutePath()}) > 0) continue;
            AudioFile audio;
            try {
                audio = AudioFileIO.read(file);
            } catch (Exception e) {
                continue;
            }
            Tag tag = audio.getTag();
            String name = file.getName();
            String title = text(tag, FieldKey.TITLE, name.substring(0, Math.max(0, name.lastIndexOf('.'))));
            String artist = text(tag, FieldKey.ARTIST, "<unknown>");
            String album = text(tag, FieldKey.ALBUM, "<unknown>");
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("title", title);
            row.put("artist", artist);
            row.put("artist_id", ids.computeIfAbsent("artist:" + artist, key -> (long) ids.size() + 1));
            row.put("album", album);
            row.put("album_id", ids.computeIfAbsent("album:" + album, key -> (long) ids.size() + 1));
            row.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
            row.put("track", number(text(tag, FieldKey.TRACK, "0")));
            row.put("year", number(text(tag, FieldKey.YEAR, "0")));
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("is_music", 1);
            db.insert("audio", null, row);
        }
    }

    static String text(Tag tag, FieldKey key, String fallback) {
        String value = tag == null ? "" : tag.getFirst(key);
        return value.isEmpty() ? fallback : value;
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No images or videos are indexed: their tables (such as thumbnails) are empty
        if (!uri.getPathSegments().contains("audio")) return new MatrixCursor(projection);
        String table = uri.getPathSegments().contains("artists") ? "artists" : "audio";
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Album art: the first picture embedded in one of the album's files, else FileNotFoundException.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor files = db.query("audio", new String[]{"_data"}, "album_id = ?",
                new String[]{uri.getLastPathSegment()}, null, null, null)) {
            while (files.moveToNext()) {
                byte[] art = art(files.getString(0));
                if (art == null) continue;
                File file = File.createTempFile("albumart", null);
                Files.write(file.toPath(), art);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        throw new FileNotFoundException("no album art: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }

    /**
     * Writes values into a song's row (.../audio/media/<id>) and tells the uri's observers. While
     * writeProtected is set, it throws RecoverableSecurityException instead, as a device's media
     * store does on API 29 and later for a file another app owns, until the user grants access.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (writeProtected) {
            PendingIntent grant = PendingIntent.getActivity(getContext(), 0, new Intent("stub.GRANT_WRITE", uri), PendingIntent.FLAG_IMMUTABLE);
            throw new RecoverableSecurityException(new SecurityException("no write access to " + uri), "Allow editing this file",
                    new RemoteAction(Icon.createWithResource(getContext(), android.R.drawable.ic_menu_edit), "Allow", "Allow", grant));
        }
        int rows = db.update("audio", values, "_id = ?", new String[]{uri.getLastPathSegment()});
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }
}
