/*
 * Turns RecyclerView touch gestures into listener calls. ItemTouchHelper asks getMovementFlags
 * which moves a row allows, reports drags through onMove and swipes through onSwiped, and its
 * selection callbacks highlight and later clear the dragged row. The two enabled flags and
 * tintColor are read again at each gesture, so changing them affects the next one.
 */
package app.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.Highlightable;

/**
 * Drag (started from a row's handle) and swipe of list rows, reported to the listener. A dragged
 * row is highlighted in tintColor.
 */
public final class DragCallback extends ItemTouchHelper.Callback {

    public interface Listener {
        void onItemMove(int from, int to);

        void onItemDismiss(int position);
    }

    public final Listener listener;
    // A horizontal list drags rows left and right, a vertical one up and down
    public final boolean horizontal;
    public boolean dragEnabled = true;
    public boolean swipeEnabled = true;
    public int tintColor;

    public DragCallback(Listener listener, boolean horizontal) {
        this.listener = listener;
        this.horizontal = horizontal;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int drag = horizontal ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipes go to either side whatever the orientation; a flag that is off gives 0, so that
        // gesture is not offered at all.
        return makeMovementFlags(dragEnabled ? drag : 0, swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, ItemTouchHelper starts a drag only when its startDrag is called.
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        listener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returns true so ItemTouchHelper treats the row as moved; the listener has to move its
        // data to keep rows and positions in step.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only a drag highlights; a swiped row keeps its look until clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).highlight(tintColor);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof Highlightable) ((Highlightable) viewHolder).clearHighlight();
    }
}
