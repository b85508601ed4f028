/*
 * Shows songs in the list_item_with_options row layout, with every holder wired to the same
 * ItemCallback. computeDiff gives the base adapter a SongDiffCallback that compares the old and
 * new lists.
 */
package app.selection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.list.MutableListAdapter;
import app.list.TrackViewHolder;
import callback.ItemCallback;
import app.model.Song;
import app.callback.SongDiffCallback;

import com.solbeto.pulse.R;

import java.util.ArrayList;
import java.util.List;

public final class OptionsListAdapter extends MutableListAdapter<Song, TrackViewHolder> {

    public final LayoutInflater inflater;
    public final ItemCallback listener;

    public OptionsListAdapter(LayoutInflater inflater, ItemCallback listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so that its layout params apply.
        return new TrackViewHolder(inflater.inflate(R.layout.list_item_with_options, parent, false), listener);
    }

    @Override
    public final DiffUtil.Callback computeDiff(ArrayList old, List updated) {
        return new SongDiffCallback(old, updated);
    }

}
