/*
 * Base row holder that forwards clicks to an ItemListener through a ViewClickListener, and can
 * mark itself with a tinted rounded background.
 */
package app.selection;

import android.content.Context;
import android.view.View;

import app.compat.SqlUtils;
import app.graphics.DrawableUtils;
import app.list.BaseViewHolder;
import app.listener.ItemListener;
import app.view.ViewClickListener;

import com.solbeto.pulse.R;

public abstract class SelectableViewHolder<D> extends BaseViewHolder<D> implements Highlightable {

    public SelectableViewHolder(View itemView, ItemListener<?> itemSource) {
        super(itemView);
        itemView.setOnClickListener(new ViewClickListener(2, this, itemSource));
    }

    @Override
    public final void highlight(int highlightAlpha) {
        Context context = itemView.getContext();
        // SqlUtils.withAlpha derives the tint from highlightAlpha and a factor of 0.2.
        // clearHighlight removes the background entirely rather than restoring an earlier one.
        int color = SqlUtils.withAlpha(highlightAlpha, 0.2f);
        itemView.setBackground(DrawableUtils.getTinted(R.drawable.shape_rounded_rectangle, color, context));
    }

    @Override
    public final void clearHighlight() {
        itemView.setBackground(null);
    }
}
