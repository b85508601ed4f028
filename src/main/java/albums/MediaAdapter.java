/*
 * A RecyclerView adapter whose row layout is chosen by kind and whose rows are bound by
 * ItemHolder. Each holder also receives the adapter itself. setData replaces the whole list at
 * once and redraws every row.
 */
package albums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemHolder;

/**
 * A details screen's list. Kind 0 shows tracks and tells a TrackListener; any other kind shows
 * album cards and tells an ItemSelectListener.
 */
public final class MediaAdapter extends RecyclerView.Adapter<ItemHolder> {
    public final LayoutInflater inflater;
    public final Object listener;
    public final int kind;
    /**
     * Starts empty, so getItemCount is 0 before the first setData. It is a raw List because it
     * holds either tracks or albums.
     */
    public List data = new ArrayList<>();

    public MediaAdapter(Context context, Object listener, int kind) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.kind = kind;
    }

    // A null list shows nothing
    public void setData(List items) {
        data = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kind 0 uses the track row with an options button, and every other kind, for example 1,
        // uses the album card layout.
        int layout = kind == 0 ? R.layout.list_item_with_options : R.layout.rv_album_card_item;
        return new ItemHolder(inflater.inflate(layout, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // The list is untyped, so ItemHolder decides how to show each element.
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
