/*
 * Row holder for a Song. It finds its title, subtitle and art views once, and wires two
 * ItemClickListeners to the shared ItemCallback: kind 0 on the whole row and kind 1 on the options
 * button. bind shows the title and artist and starts the art load. recycle cancels that load and
 * clears the image, so a reused row shows no stale art.
 */
package app.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.MediaArtImageView;

import callback.ItemCallback;
import app.model.Song;

public final class TrackViewHolder extends BaseViewHolder<Song> {

    public final MaterialTextView title, subTitle;
    public final MediaArtImageView albumArt;

    public TrackViewHolder(@NonNull View itemView, ItemCallback itemCallback) {
        super(itemView);
        title = itemView.findViewById(R.id.list_item_title);
        subTitle = itemView.findViewById(R.id.list_item_sub_title);
        albumArt = itemView.findViewById(R.id.list_item_option_album_art);
        itemView.setOnClickListener(new ItemClickListener(this, itemCallback, 0));
        itemView.findViewById(R.id.list_item_option_options_btn)
                .setOnClickListener(new ItemClickListener(this, itemCallback, 1));
    }

    @Override
    public final void bind(Song data) {
        title.setText(data.title);
        subTitle.setText(data.artist);
        albumArt.loadArt(data);
    }

    @Override
    public final void recycle() {
        albumArt.cancelLoad();
        albumArt.setImageDrawable(null);
    }

}
