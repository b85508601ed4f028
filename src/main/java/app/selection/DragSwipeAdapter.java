/*
 * List adapter whose rows can be dragged to reorder and swiped to dismiss. DragCallback reports
 * gestures through onItemMove and onItemDismiss. Each of these changes the adapter's own items
 * first and then tells the ItemListener, so the owner can apply the same change to its data.
 */
package app.selection;

import android.content.res.Resources;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;
import app.list.MutableListAdapter;
import app.listener.ItemListener;
import app.touch.DragCallback;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.SmartRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public abstract class DragSwipeAdapter<D, DVH extends SelectableViewHolder>
        extends MutableListAdapter<D, DVH>
        implements DragCallback.Listener {

    public final CallbackDispatcher dragListener;
    public final ItemListener<D> itemSource;
    public DragCallback touchCallback;
    public ItemTouchHelper touchHelper;

    public DragSwipeAdapter(
            ItemListener<D> itemSource) {
        // The dispatcher wraps this adapter as its target, which is how DragStartListener reaches
        // touchHelper.
        this.dragListener = new CallbackDispatcher(11, this);
        this.itemSource = itemSource;
    }

    /**
     * Each call builds a new callback and helper. The previous helper is detached from its
     * RecyclerView first, so only one handles the gestures.
     */
    public final void attachToRecyclerView(SmartRecyclerView recyclerView, boolean horizontal) {
        if (touchHelper != null) touchHelper.attachToRecyclerView(null);
        this.touchCallback = new DragCallback(this, horizontal);
        this.touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onItemDismiss(int position) {
        D item = removeItemAt(position);
        // A null result means nothing was removed at that position, and the listener is not told.
        if (item == null) return;
        itemSource.onItemDismissed(position, item);
    }

    @Override
    public void onItemMove(int from, int to) {
        // Both indexes must be in range for the local swap; the listener is told of the move
        // whether or not the swap ran.
        if (!isOutOfBounds(from) && !isOutOfBounds(to)) {
            Collections.swap(this.items, from, to);
            notifyItemMoved(from, to);
        }
        itemSource.onItemMoved(from, to);
    }
}
