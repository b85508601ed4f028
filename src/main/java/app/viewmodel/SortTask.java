/*
 * Re-sorts one of ArtistDetailsViewModel's lists by its listSortOrder on the thread that runs it
 * and posts the sorted copy through PostListUpdate with the same meaning of kind: 0 for tracks,
 * any other value for albums.
 */
package app.viewmodel;

import app.model.Album;
import app.model.Song;
import app.util.ListSorter;

import com.solbeto.pulse.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public final class SortTask implements Runnable {

    public final int kind;
    public final ArtistDetailsViewModel owner;

    public SortTask(ArtistDetailsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArtistDetailsViewModel owner = this.owner;
                List<Song> tracks = owner.artistTracks.value;
                // Nothing is posted while the tracks are null or empty.
                if (tracks == null || tracks.isEmpty()) {
                    return;
                }
                // A copy is sorted so the list the LiveValue holds is not reordered off the main
                // thread.
                ArrayList<Song> items = new ArrayList<>(tracks);
                ListSorter.sortSongs(items, owner.listSortOrder);
                TaskRunner.runOnMainThread(new PostListUpdate(owner, items, 0));
                break;
            default:
                ArtistDetailsViewModel owner2 = this.owner;
                List<Album> albums = owner2.albums.value;
                // Albums follow the same rule: null or empty means no update.
                if (albums == null || albums.isEmpty()) {
                    return;
                }
                ArrayList<Album> items2 = new ArrayList<>(albums);
                ListSorter.sortAlbums(items2, owner2.listSortOrder);
                TaskRunner.runOnMainThread(new PostListUpdate(owner2, items2, 1));
                break;
        }
    }
}
