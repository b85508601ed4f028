package handlers;

import com.solbeto.pulse.artist.DetailsArtistActivity;

import app.listener.ItemSelectListener;
import app.model.Album;
import menus.SongMenu;

/**
 * Kind 16: a card of the artist screen's album row opens that album's screen.
 */
public final class ItemListener implements ItemSelectListener {
    public final int kind;
    public final DetailsArtistActivity activity;

    public ItemListener(int kind, DetailsArtistActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        Album album = (Album) activity.albumsAdapter.data.get(position);
        SongMenu.openAlbum(activity, album.id);
    }
}
