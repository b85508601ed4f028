package app.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemListener;

/**
 * A row's long press, told to its list's ItemListener with the row's position at that time.
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final RecyclerView.ViewHolder holder;
    public final ItemListener<?> listener;
    // Kind 1, a playlist card, is the only one
    public final int kind;

    public LongClickHandler(RecyclerView.ViewHolder holder, ItemListener<?> listener, int kind) {
        this.holder = holder;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onItemLongClick(holder.getAdapterPosition());
        return true;
    }
}
