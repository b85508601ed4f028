/*
 * A drag-and-swipe list of songs, where each row shows the title, subtitle and album art and has a
 * drag handle wired to DragStartListener. Holders are created through the overridable
 * createViewHolder, which PlayingPlaylistAdapter replaces. List changes are diffed with
 * SongDiffCallback over the old and new song lists.
 */
package app.ui.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.SongDiffCallback;
import app.dispatch.CallbackDispatcher;
import app.listener.ItemListener;
import app.model.Song;
import app.selection.DragStartListener;
import app.selection.DragSwipeAdapter;
import app.selection.SelectableViewHolder;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.MediaArtImageView;

import java.util.ArrayList;
import java.util.List;

public class PlaylistListAdapter extends DragSwipeAdapter<Song, PlaylistListAdapter.PlaylistItemHolder> {

    /**
     * bind starts an art load for the song. recycle cancels that load and clears the image, so a
     * reused row does not keep the previous song's art.
     */
    public static class PlaylistItemHolder extends SelectableViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;
        public final MediaArtImageView albumArtView;

        public PlaylistItemHolder(View itemView, CallbackDispatcher callbackDispatcher, final ItemListener<?> itemSource) {
            super(itemView, itemSource);

            titleView = itemView.findViewById(R.id.list_item_title);
            subtitleView = itemView.findViewById(R.id.list_item_sub_title);
            albumArtView = itemView.findViewById(R.id.list_item_drag_album_art);

            final View dragView = itemView.findViewById(R.id.list_item_dynamic_btn);
            // Only the drag handle starts a drag, not the whole row, and it does so through the
            // shared dispatcher.
            dragView.setOnTouchListener(new DragStartListener(this, callbackDispatcher));
        }

        @Override
        public final void bind(Object item) {
            final Song song = (Song) item;
            titleView.setText(song.title);
            subtitleView.setText(song.subtitle);
            albumArtView.loadArt(song);
        }

        @Override
        public final void recycle() {
            albumArtView.cancelLoad();
            albumArtView.setImageDrawable(null);
        }
    }

    public final LayoutInflater inflater;

    public PlaylistListAdapter(final LayoutInflater inflater, final ItemListener<Song> itemSource) {
        super(itemSource);
        this.inflater = inflater;
    }

    /**
     * Subclasses override this to supply their own holder type; onCreateViewHolder delegates here.
     */
    public PlaylistItemHolder createViewHolder(final @NonNull RecyclerView parent) {
        return new PlaylistItemHolder(inflater.inflate(R.layout.playlist_list_item, parent, false), dragListener, itemSource);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder((RecyclerView) parent);
    }

    /**
     * Diffing compares the adapter's existing songs with the incoming list through
     * SongDiffCallback.
     */
    @Override
    public final DiffUtil.Callback computeDiff(final ArrayList<Song> oldList, final List<Song> newList) {
        return new SongDiffCallback(oldList, newList);
    }
}
