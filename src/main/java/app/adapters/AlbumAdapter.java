package app.adapters;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.Album;

/**
 * A list of the library's albums; CallbackDispatcher hands it each loaded list (setItems). No
 * screen of this program lists albums yet, so no row is given here.
 */
public abstract class AlbumAdapter extends MutableListAdapter<Album, BaseViewHolder<Album>> {
}
