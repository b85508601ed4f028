package app.adapters.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import app.list.MutableListAdapter;
import app.list.TrackViewHolder;
import app.model.Song;
import callback.ItemCallback;
import menus.SongMenu;
import playback.QueueManager;

/**
 * A home section of songs; CallbackDispatcher hands it each loaded list (setItems). A tap plays the
 * section from that song, and a song's options open its sheet.
 */
public final class HomeListAdapter extends MutableListAdapter<Song, TrackViewHolder> implements ItemCallback {

    public final FragmentActivity activity;

    public HomeListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_with_options, parent, false), this);
    }

    @Override
    public void onItemClick(int position) {
        QueueManager.Holder.INSTANCE.replaceQueue(position, items);
    }

    @Override
    public void onItemOptionsClick(int position) {
        SongMenu.show(activity, getItem(position));
    }
}
