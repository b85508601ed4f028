/*
 * Shows playlists as draggable cards with a title and a line giving the track count and the
 * duration. Each holder wires its drag handle to DragStartListener through the adapter's
 * dragListener, and its long click to LongClickHandler with the listener. Swipe dismissal is
 * handed to the listener, which must be a PlaylistsController, together with the position and the
 * item at it.
 */
package app.ui.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.controller.PlaylistsController;
import app.data.table.MediaEntry;
import app.dispatch.CallbackDispatcher;
import app.handlers.LongClickHandler;
import app.listener.ItemListener;
import app.selection.DragStartListener;
import app.selection.DragSwipeAdapter;
import app.selection.SelectableViewHolder;

import com.solbeto.pulse.R;

import app.util.ListUtils2;

public final class PlaylistCardAdapter extends DragSwipeAdapter<MediaEntry, PlaylistCardAdapter.PlaylistCardHolder> {

    public final LayoutInflater inflater;
    public final PlaylistCardListener listener;

    public PlaylistCardAdapter(final LayoutInflater inflater, final PlaylistCardListener listener) {
        super(listener);
        this.inflater = inflater;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaylistCardHolder(inflater.inflate(R.layout.rv_playlist_card_item, parent, false), dragListener, listener);
    }

    /**
     * Does not call super; the cast fails unless the listener is a PlaylistsController, which
     * receives the position and the entry at it.
     */
    @Override
    public final void onItemDismiss(final int position) {
        ((PlaylistsController) listener).onPlaylistDismissed(position, getItem(position));
    }

    public static final class PlaylistCardHolder extends SelectableViewHolder {

        public static final int VIEW_TYPE = 0;

        public final TextView titleView;
        public final TextView subtitleView;

        public PlaylistCardHolder(View itemView, final CallbackDispatcher callbackDispatcher, final PlaylistCardListener listener) {
            super(itemView, listener);

            titleView = itemView.findViewById(R.id.playlist_title);
            subtitleView = itemView.findViewById(R.id.playlist_sub_title);
            final View dragView = itemView.findViewById(R.id.playlist_drag_handle);
            dragView.setOnTouchListener(new DragStartListener(this, callbackDispatcher));
            itemView.setOnLongClickListener(new LongClickHandler(this, listener, 1));
        }

        @Override
        public final void bind(Object item) {
            final MediaEntry playlist = (MediaEntry) item;
            titleView.setText(playlist.title);
            // playlist.count chooses the plural form of track_count. That text and the formatted
            // duration fill the two arguments of playlist_info.
            subtitleView.setText(itemView.getContext().getString(R.string.playlist_info, itemView.getContext().getResources().getQuantityString(R.plurals.track_count, playlist.count, playlist.count), ListUtils2.formatDuration(playlist.duration)));
        }

        /**
         * bind only sets text, so there is nothing to release on recycle.
         */
        @Override
        public final void recycle() {
        }
    }

    public interface PlaylistCardListener extends ItemListener<MediaEntry> {
    }
}
