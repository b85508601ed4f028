/*
 * Accent swatches built in code rather than from a layout. Each row is a plain View whose
 * GradientDrawable background the holder recolors. bindItem then draws a ring for the selected
 * position, and the click goes through ClickHandler together with the listener.
 */
package app.adapters.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.listener.ItemSelectListener;
import app.ui.handlers.ClickHandler;
import app.model.AccentItem;

/**
 * The preset accents as colored circles; the one at selectedPosition has a ring. A click hands the
 * row's position to the listener.
 */
public final class AccentAdapter extends MutableListAdapter<AccentItem, AccentAdapter.AccentHolder> {

    public final ItemSelectListener listener;
    /**
     * Public and mutable. A change shows only after the affected rows are bound again.
     */
    public int selectedPosition;

    public AccentAdapter(ItemSelectListener listener, int selectedPosition) {
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 48 dp converted to pixels, so at density 2.0 each circle is 96 px square.
        int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        View circle = new View(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // A sixth of the size on each side spaces the circles, which is 16 px at density 2.0.
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        circle.setLayoutParams(params);
        return new AccentHolder(circle, listener);
    }

    @Override
    public void bindItem(AccentHolder holder, int position) {
        holder.bind(getItem(position));
        // The ring width of 8 is in pixels, not dp. A width of 0 clears a ring left over from a
        // recycled row.
        holder.circle.setStroke(position == selectedPosition ? 8 : 0, Color.GRAY);
    }

    public static final class AccentHolder extends BaseViewHolder {

        /**
         * One drawable per holder, reused across binds, so bind only changes its color.
         */
        public final GradientDrawable circle = new GradientDrawable();

        public AccentHolder(View itemView, ItemSelectListener listener) {
            super(itemView);
            circle.setShape(GradientDrawable.OVAL);
            itemView.setBackground(circle);
            itemView.setOnClickListener(new ClickHandler(11, this, listener));
        }

        @Override
        public void bind(Object item) {
            // The raw BaseViewHolder passes Object, hence the cast. An item that is not an
            // AccentItem would throw ClassCastException.
            circle.setColor(((AccentItem) item).color);
        }

        @Override
        public void recycle() {
        }
    }
}
