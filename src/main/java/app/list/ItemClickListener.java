package app.list;

import android.view.View;

import callback.ItemCallback;

/**
 * The callback receives holder.getAdapterPosition() evaluated at click time, not at construction.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final TrackViewHolder holder;
    public final ItemCallback callback;
    public final int kind;

    // 0 = item view click, anything else = options button click
    public ItemClickListener(TrackViewHolder holder, ItemCallback callback, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 goes to the options callback.
        switch (kind) {
            case 0:
                callback.onItemClick(holder.getAdapterPosition());
                break;
            default:
                callback.onItemOptionsClick(holder.getAdapterPosition());
                break;
        }
    }
}
