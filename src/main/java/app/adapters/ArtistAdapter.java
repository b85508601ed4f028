package app.adapters;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.Artist;

/**
 * A list of the library's artists; CallbackDispatcher hands it each loaded list (setItems). No
 * screen of this program lists artists yet, so no row is given here.
 */
public abstract class ArtistAdapter extends MutableListAdapter<Artist, BaseViewHolder<Artist>> {
}
