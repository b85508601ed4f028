/*
 * Keeps a RecyclerView's rows in a local ArrayList and updates them either wholesale or through
 * single-item edits. submitList chooses between a full refresh and a computed diff; the diff is
 * used only when a subclass returns a DiffUtil callback from computeDiff. For the diff, the list
 * swap and the update dispatch are posted to the main thread. applyChange maps a Change record
 * onto an insert, replace, remove or swap. Binding goes through bindItem into the holder's bind,
 * and recycled rows get the holder's recycle. submitList tells the selection observer only on its
 * full-refresh paths, never after a diff or applyChange.
 */
package app.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.SelectionListener;
import com.solbeto.pulse.TaskRunner;
import util.EnumOrdinals;
import app.model.Change;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MutableListAdapter<D, SVH extends BaseViewHolder> extends RecyclerView.Adapter {

    public final ArrayList<D> items = new ArrayList<>(0);
    public SelectionListener observer;

    public void submitList(List<D> newList) {
        if (newList == null || newList.isEmpty()) {
            items.clear();
            notifyDataSetChanged();
            notifyObserver();
        } else if (items.isEmpty()) {
            setItems(newList);
            notifyObserver();
        } else {
            DiffUtil.Callback diffCallback = computeDiff(items, newList);
            if (diffCallback == null) {
                setItems(newList);
                notifyObserver();
            } else {
                // The diff is calculated on the calling thread against the current items. items
                // keeps its old contents until the posted runnable swaps them and dispatches the
                // updates.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
                TaskRunner.runOnMainThread(() -> {
                    items.clear();
                    items.addAll(newList);
                    diffResult.dispatchUpdatesTo(this);
                });
            }
        }
    }

    public final void setItems(List<D> newList) {
        items.clear();
        items.addAll(newList);
        notifyDataSetChanged();
    }


    /**
     * The default of null makes every non-empty to non-empty submit a full refresh; subclasses
     * override this to get animated diffs.
     */
    public DiffUtil.Callback computeDiff(ArrayList<D> oldList, List<D> newList) {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast: the subclass must create holders of type SVH, or this fails with
        // ClassCastException.
        SVH svh = (SVH) holder;
        bindItem(svh, position);
    }

    public void bindItem(SVH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Clears the rows without any notify, so getItemCount reports 0 afterwards.
        items.clear();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((SVH) holder).recycle();
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.clearFocus();
        // Returning true tells RecyclerView to recycle the view anyway, once its animation and
        // focus have been cleared.
        return true;
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
        holder.itemView.clearFocus();
    }

    public void notifyObserver() {
        if (observer != null) observer.onListChanged();
    }

    public final D getItem(int position) {
        return items.get(position);
    }

    /**
     * Any invalid position appends, including position == size. For example, with 3 items,
     * position 7 becomes 3.
     */
    public void insertItem(int position, D item) {
        if (isOutOfBounds(position)) {
            position = items.size();
        }
        items.add(position, item);
        notifyItemRangeInserted(position, 1);
    }

    /**
     * Returns null and notifies nothing when the position is invalid.
     */
    public final D removeItemAt(int position) {
        if (isOutOfBounds(position)) {
            return null;
        }
        D removed = items.remove(position);
        notifyItemRangeRemoved(position, 1);
        return removed;
    }

    public final void applyChange(Change<D> pendingChange) {
        if (pendingChange == null) {
            return;
        }
        int type = pendingChange.type;
        // A move is handled before the item null check, so a move Change needs no item.
        if (type == 4) {
            // Move: swap the items at the two positions
            int fromPosition = pendingChange.position;
            int toPosition = pendingChange.toPosition;
            if (isOutOfBounds(fromPosition) || isOutOfBounds(toPosition)) {
                return;
            }
            // This is a swap, not a shift. For example, [A,B,C] with 0 to 2 becomes [C,B,A].
            Collections.swap(items, pendingChange.position, pendingChange.toPosition);
            // Each of the two rows now shows the other's item; a move would shift the rows between
            notifyItemChanged(fromPosition);
            notifyItemChanged(toPosition);
            return;
        }

        D data = pendingChange.item;
        if (data == null) {
            return;
        }

        // Only ordinals 0, 1 and 2 are handled; any other value leaves the list unchanged.
        switch (EnumOrdinals.ordinal(type)) {
            case 0:
                insertItem(pendingChange.position, data);
                break;
            case 1:
                int position = pendingChange.position;
                if (isOutOfBounds(position)) {
                    return;
                }
                // Remove and then add at the same index replaces the item in place, so only that
                // row is rebound.
                items.remove(position);
                items.add(position, data);
                notifyItemChanged(position);
                break;
            case 2:
                removeItemAt(pendingChange.position);
                break;
        }
    }

    /**
     * Valid positions are 0 to size-1; an empty list rejects every position.
     */
    public final boolean isOutOfBounds(int position) {
        return position < 0 || position >= items.size();
    }


}
