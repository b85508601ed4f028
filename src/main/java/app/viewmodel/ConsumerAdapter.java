/*
 * Passes AlbumDetailsViewModel's loaded results into its LiveValues: kind 0 treats the result as
 * the track list, any other kind as the album.
 */
package app.viewmodel;

import app.callback.Consumer;
import app.model.Album;
import app.model.Song;

import java.util.List;

public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final AlbumDetailsViewModel owner;

    public ConsumerAdapter(AlbumDetailsViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0:
                AlbumDetailsViewModel owner = this.owner;
                List<Song> tracks = (List<Song>) result;
                // Null or empty lists are ignored, so the tracks already shown stay.
                if (!(tracks == null || tracks.isEmpty())) {
                    owner.albumTracks.setValue(tracks);
                }
                break;
            default:
                AlbumDetailsViewModel owner2 = this.owner;
                Album album = (Album) result;
                // A null album is ignored the same way.
                if (album != null) {
                    owner2.album.setValue(album);
                }
                break;
        }
    }
}
