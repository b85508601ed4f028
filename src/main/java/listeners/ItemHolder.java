/*
 * Fills one list row from either a Song or an Album, putting text into the shared title and
 * subtitle views and loading its art. Clicks go to the owning adapter's listener, which is cast by
 * the adapter's kind. The holder keeps no state of its own beyond its views and the adapter it
 * reads on every click.
 */
package listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.MediaArtImageView;

import albums.MediaAdapter;
import app.listener.ItemSelectListener;
import app.model.Album;
import app.model.Song;
import images.ImageLoader;
import models.MediaID;

/**
 * A row of MediaAdapter: a track (kind 0) or an album card (kind 1), with title, artist and art.
 */
public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final TextView title, subTitle;
    public final ImageView art;

    public ItemHolder(View itemView, MediaAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        title = itemView.findViewById(R.id.list_item_title);
        subTitle = itemView.findViewById(R.id.list_item_sub_title);
        art = itemView.findViewById(R.id.list_item_option_album_art);
        itemView.setOnClickListener(this);
        // Album cards have no options button
        View options = itemView.findViewById(R.id.list_item_option_options_btn);
        // The row and its options button share this one listener, and onClick tells them apart by
        // comparing the clicked view with itemView.
        if (options != null) options.setOnClickListener(this);
    }

    /**
     * Any item that is not a Song is cast to Album, so the adapter must hand over only these two
     * types.
     */
    public void bind(Object item) {
        if (item instanceof Song) {
            Song song = (Song) item;
            title.setText(song.title);
            subTitle.setText(song.artist);
            ((MediaArtImageView) art).loadArt(song);
        } else {
            Album album = (Album) item;
            title.setText(album.title);
            subTitle.setText(album.artist);
            // Album art is looked up by album id, so no file path is passed.
            ImageLoader.load(itemView.getContext(), art, new MediaID(album.title, album.id, null, album.artist));
        }
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // For album lists every click selects the card. For track lists a click on the row itself
        // plays and any other view (the options button) opens options; the position is whatever
        // getAdapterPosition reports at click time.
        if (adapter.kind != 0) ((ItemSelectListener) adapter.listener).onItemSelected(position);
        else if (view == itemView) ((TrackListener) adapter.listener).onItemClick(position);
        else ((TrackListener) adapter.listener).onOptionsClick(position);
    }
}
