/*
 * Row holder for selectable lists. Clicks go through a ViewClickListener to the SelectionListener,
 * and highlight and clearHighlight set or remove a tinted rounded background, as SelectionAdapter
 * does on toggle and bind.
 */
package app.selection;

import android.content.Context;
import android.view.View;

import app.compat.SqlUtils;
import app.graphics.DrawableUtils;
import app.list.BaseViewHolder;
import app.view.ViewClickListener;

import com.solbeto.pulse.R;

public abstract class SelectionViewHolder<D> extends BaseViewHolder<D> implements Highlightable {

    public SelectionViewHolder(View itemView, SelectionListener listener) {
        super(itemView);
        itemView.setOnClickListener(new ViewClickListener(3, this, listener));
    }

    @Override
    public final void highlight(int highlightAlpha) {
        Context context = itemView.getContext();
        // The tint comes from highlightAlpha with a factor of 0.2; SelectableViewHolder uses the
        // same drawable and factor.
        int color = SqlUtils.withAlpha(highlightAlpha, 0.2f);
        itemView.setBackground(DrawableUtils.getTinted(R.drawable.shape_rounded_rectangle, color, context));
    }

    @Override
    public final void clearHighlight() {
        itemView.setBackground(null);
    }
}
