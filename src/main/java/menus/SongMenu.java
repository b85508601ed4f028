/*
 * Static actions for one song: showing its options sheet, inserting it into the shared play queue,
 * and opening its album or artist screen.
 */
package menus;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.solbeto.pulse.album.DetailAlbumActivity;
import com.solbeto.pulse.artist.DetailsArtistActivity;

import java.util.Collections;

import app.model.Song;
import playback.PlaylistQueue;
import playback.QueueManager;
import sheets.SongOptionsSheet;

/**
 * A track's options: the options sheet, and what its rows do.
 */
public final class SongMenu {

    /**
     * The song is set on the sheet before it is shown, so the sheet has its item when it builds
     * its rows.
     */
    public static void show(FragmentActivity activity, Song song) {
        SongOptionsSheet sheet = new SongOptionsSheet();
        sheet.item = song;
        sheet.show(activity.getSupportFragmentManager(), "MusicOptionsMenuDialog");
    }

    // Queues song right after the current track
    public static void playNext(Song song) {
        PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;
        // Inserting at index + 1 leaves the current song's index unchanged, since insertItemsAt
        // only shifts indexes at or after the position; with index 2 the song lands at 3. On an
        // empty queue (index -1) it lands at 0.
        queue.insertItemsAt(queue.index + 1, Collections.singletonList(song));
    }

    public static void addToQueue(Song song) {
        PlaylistQueue queue = QueueManager.Holder.INSTANCE.queue;
        // Appending at size never shifts the current index.
        queue.insertItemsAt(queue.items.size(), Collections.singletonList(song));
    }

    public static void openAlbum(Context context, long albumId) {
        // The album id travels as a long extra under this key.
        context.startActivity(new Intent(context, DetailAlbumActivity.class)
                .putExtra("contents.album.DetailAlbumActivity.AlbumId", albumId));
    }

    public static void openArtist(Context context, String artist) {
        context.startActivity(new Intent(context, DetailsArtistActivity.class).putExtra("ArtistTitle", artist));
    }
}
