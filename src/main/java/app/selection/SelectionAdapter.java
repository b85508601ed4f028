/*
 * Adapter that tracks selected rows by position and keeps the item at each one in selectedIds.
 * onSelectionToggled moves a row in or out of the selection and updates its highlight. Binding
 * reapplies the highlight from the map, so recycled holders show the right state. submitList
 * clears the selection, because positions from the old list no longer apply.
 */
package app.selection;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseViewHolder;
import app.list.SectionIndexAdapter;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class SelectionAdapter<D, SVH extends SelectionViewHolder<D>>
        extends SectionIndexAdapter
        implements SelectionListener {

    /**
     * Keys are adapter positions; the values are the holders toggled there, which
     * setHighlightAlpha restyles.
     */
    public final HashMap<Integer, Highlightable> selectedItems;
    public int highlightAlpha;
    /**
     * Insertion order follows toggle order, so selected items come out in the order they were
     * picked.
     */
    public final LinkedHashSet<Object> selectedIds;

    public SelectionAdapter() {
        this.selectedItems = new HashMap<>();
        this.selectedIds = new LinkedHashSet<>();
    }

    @Override
    public final void submitList(List items) {
        selectedItems.clear();
        selectedIds.clear();
        super.submitList(items);
    }

    public final void setHighlightAlpha(int alpha) {
        highlightAlpha = alpha;
        for (Highlightable viewHolder : selectedItems.values()) {
            if (viewHolder != null)
                viewHolder.highlight(highlightAlpha);
        }
    }

    @Override
    public final void onSelectionToggled(SelectionViewHolder viewHolder, int position) {
        // A missing or null entry selects the row; any other entry deselects it and removes its
        // item from selectedIds by equality.
        if (selectedItems.get(position) == null) {
            selectedItems.put(position, viewHolder);
            selectedIds.add(getItem(position));
            viewHolder.highlight(highlightAlpha);
        } else {
            selectedItems.remove(position);
            selectedIds.remove(getItem(position));
            viewHolder.clearHighlight();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectionViewHolder<D> viewHolder = (SelectionViewHolder<D>) holder;
        // The call goes to the parent's bindItem rather than this override, so the highlight is
        // applied once, here.
        super.bindItem(viewHolder, position);
        if (selectedItems.get(position) == null)
            viewHolder.clearHighlight();
        else
            viewHolder.highlight(highlightAlpha);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void bindItem(BaseViewHolder holder, int position) {
        SelectionViewHolder<D> viewHolder = (SelectionViewHolder<D>) holder;
        super.bindItem(viewHolder, position);
        if (selectedItems.get(position) == null)
            viewHolder.clearHighlight();
        else
            viewHolder.highlight(highlightAlpha);
    }
}
