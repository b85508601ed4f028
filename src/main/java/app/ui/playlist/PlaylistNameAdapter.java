/*
 * Lists playlist names for a picker. Each row shows an entry's title and reports clicks to the
 * listener through ClickHandler. The adapter keeps the PlaylistPicker as an ItemSelectListener and
 * passes it to every holder it creates.
 */
package app.ui.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.ClickHandler;
import app.data.table.MediaEntry;
import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.listener.ItemSelectListener;
import app.picker.PlaylistPicker;

import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.R;

public final class PlaylistNameAdapter extends MutableListAdapter<MediaEntry, PlaylistNameAdapter.PlaylistNameHolder> {

    public final LayoutInflater inflater;
    public final ItemSelectListener listener;

    /**
     * Accepts only a PlaylistPicker, but keeps it through the ItemSelectListener type.
     */
    public PlaylistNameAdapter(final LayoutInflater inflater, final PlaylistPicker listener) {
        super();
        this.inflater = inflater;
        this.listener = listener;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlaylistNameHolder(inflater.inflate(R.layout.rv_item_playlist_names, parent, false), this.listener);
    }

    public static final class PlaylistNameHolder extends BaseViewHolder {

        public static final int VIEW_TYPE = 0;

        public final MaterialTextView nameView;

        public PlaylistNameHolder(View itemView, final ItemSelectListener listener) {
            super(itemView);
            nameView = itemView.findViewById(R.id.rv_item_playlist_name);
            // A click anywhere on the row fires the handler with this holder and the listener.
            itemView.setOnClickListener(new ClickHandler(11, this, listener));
        }

        @Override
        public final void bind(Object item) {
            final MediaEntry playlist = (MediaEntry) item;
            nameView.setText(playlist.title);
        }

        /**
         * bind only sets text, so there is nothing to release on recycle.
         */
        @Override
        public final void recycle() {
        }
    }
}
