package picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import java.util.ArrayDeque;
import java.util.List;

import app.model.Song;
import app.selection.SelectionAdapter;
import app.selection.SelectionListener;
import app.selection.SelectionViewHolder;

/**
 * The music selector's songs. A row click toggles its song, and selectedIds keeps the picked songs
 * in the order picked. history holds the lists loaded, the first being the one shown.
 */
public final class SelectorAdapter extends SelectionAdapter<Song, SelectorAdapter.SongHolder> {

    public static final class SongHolder extends SelectionViewHolder<Song> {
        public final TextView title, subtitle;

        public SongHolder(View itemView, SelectionListener listener) {
            super(itemView, listener);
            title = itemView.findViewById(R.id.list_item_title);
            subtitle = itemView.findViewById(R.id.list_item_sub_title);
        }

        @Override
        public void bind(Song song) {
            title.setText(song.title);
            subtitle.setText(song.artist);
        }

        // Text only, rebound with each song
        @Override
        public void recycle() {
        }
    }

    public final ArrayDeque<List> history = new ArrayDeque<>();
    public final LayoutInflater inflater;

    public SelectorAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void showItems(List items) {
        submitList(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(inflater.inflate(R.layout.list_item_two_line, parent, false), this);
    }

    // A new list has already dropped the selection (SelectionAdapter.submitList)
    @Override
    public void onListChanged() {
    }
}
