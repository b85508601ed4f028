package app.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemListener;
import app.selection.SelectionListener;
import app.selection.SelectionViewHolder;

/**
 * A row click, told with the row's position at click time: kind 2 to an ItemListener, kind
 * 3 to a SelectionListener (which toggles the row's selection).
 */
public final class ViewClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object listener;

    public ViewClickListener(int kind, RecyclerView.ViewHolder holder, Object listener) {
        this.kind = kind;
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                ((ItemListener<?>) listener).onItemClick(holder.getAdapterPosition());
                break;
            default:
                ((SelectionListener) listener).onSelectionToggled((SelectionViewHolder<?>) holder, holder.getAdapterPosition());
                break;
        }
    }
}
