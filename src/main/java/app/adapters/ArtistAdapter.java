/*
 * Two-line rows for artists. bind puts the name on the first line and a summary of album and track
 * counts on the second. The holder keeps the bound Artist for its click. The adapter adds only
 * view creation to MutableListAdapter.
 */
package app.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.Artist;
import menus.SongMenu;

/**
 * The library's artists with their album and track counts; CallbackDispatcher hands it each loaded
 * list (setItems). A row opens its artist.
 */
public final class ArtistAdapter extends MutableListAdapter<Artist, ArtistAdapter.ArtistHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_two_line, parent, false));
    }

    public static final class ArtistHolder extends BaseViewHolder<Artist> implements View.OnClickListener {
        public final TextView title, subTitle;
        /**
         * Replaced on each bind, so the click follows the artist the row currently shows.
         */
        public Artist artist;

        public ArtistHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.list_item_title);
            subTitle = itemView.findViewById(R.id.list_item_sub_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Artist data) {
            artist = data;
            Resources res = itemView.getResources();
            title.setText(data.title);
            // Each plural is chosen by its count, and the same count is passed as the format
            // argument. For example, 1 album and 12 tracks become two phrases that playlist_info
            // joins.
            subTitle.setText(res.getString(R.string.playlist_info, res.getQuantityString(R.plurals.album_count, data.albumCount, data.albumCount),
                    res.getQuantityString(R.plurals.track_count, data.trackCount, data.trackCount)));
        }

        @Override
        public void recycle() {
        }

        @Override
        public void onClick(View view) {
            // Artists are opened by title, not by an id, so the title is the key SongMenu
            // receives.
            SongMenu.openArtist(view.getContext(), artist.title);
        }
    }
}
