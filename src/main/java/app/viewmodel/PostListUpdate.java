/*
 * Runs on the main thread to publish a list built elsewhere into ArtistDetailsViewModel: kind 0
 * sets artistTracks and any other kind sets albums.
 */
package app.viewmodel;

import app.model.Album;
import app.model.Song;

import java.util.ArrayList;
import java.util.List;

public final class PostListUpdate implements Runnable {

    public final int kind;
    public final ArtistDetailsViewModel owner;
    public final ArrayList items;

    public PostListUpdate(ArtistDetailsViewModel owner, ArrayList items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ArtistDetailsViewModel owner = this.owner;
                ArrayList items = this.items;

                // The cast is unchecked, so a list holding the wrong element type fails only when
                // an element is read as a Song.
                owner.artistTracks.setValue((List<Song>) items);
                break;
            default:
                ArtistDetailsViewModel owner2 = this.owner;
                ArrayList items2 = this.items;

                owner2.albums.setValue((List<Album>) items2);
                break;
        }
    }
}
