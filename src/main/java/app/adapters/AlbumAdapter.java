/*
 * Album cards on top of MutableListAdapter. onCreateViewHolder inflates a card, and bindItem fills
 * its text through the holder and then asks the ArtworkCallback to load the image for that
 * position. Each holder keeps the Album it last showed so that its click can open it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.Album;
import menus.SongMenu;
import selection.ArtworkCallback;

/**
 * The library's albums as cards; CallbackDispatcher hands it each loaded list (setItems), and the
 * artwork callback loads each card's art. A card opens its album.
 */
public final class AlbumAdapter extends MutableListAdapter<Album, AlbumAdapter.AlbumHolder> {

    public final ArtworkCallback artwork;

    public AlbumAdapter(ArtworkCallback artwork) {
        this.artwork = artwork;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_album_card_item, parent, false));
    }

    @Override
    public void bindItem(AlbumHolder holder, int position) {
        holder.bind(getItem(position));
        // Art is requested after bind, and the callback gets only the position, not the album.
        artwork.loadArtwork(holder.art, position);
    }

    public static final class AlbumHolder extends BaseViewHolder<Album> implements View.OnClickListener {
        public final TextView title, subTitle;
        public final ImageView art;
        /**
         * Set on every bind and read by the click, so a recycled card opens the album it shows
         * now, not the one it was first built for.
         */
        public Album album;

        public AlbumHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.list_item_title);
            subTitle = itemView.findViewById(R.id.list_item_sub_title);
            art = itemView.findViewById(R.id.list_item_option_album_art);
            // One listener per holder, registered once here rather than on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Album data) {
            album = data;
            title.setText(data.title);
            subTitle.setText(data.artist);
        }

        @Override
        public void recycle() {
        }

        @Override
        public void onClick(View view) {
            // Only the album id is passed on to open the album.
            SongMenu.openAlbum(view.getContext(), album.id);
        }
    }
}
