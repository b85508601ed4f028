package app.selection;

import android.content.res.Resources;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;
import app.list.MutableListAdapter;
import app.listener.ItemActionListener;
import app.touch.DragCallback;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter whose rows can be reordered by drag and removed by swipe. Each move or dismiss is
 * applied to the list first and then reported to itemSource.
 */
public abstract class DragSwipeAdapter<D, DVH extends SelectableViewHolder<D>>
        extends MutableListAdapter<D, DVH>
        implements DragCallback.Listener {

    public final CallbackDispatcher dragListener;
    public final ItemActionListener<D> itemSource;
    public DragCallback touchCallback;
    public ItemTouchHelper touchHelper;

    public DragSwipeAdapter(
            ItemActionListener<D> itemSource) {
        this.dragListener = new CallbackDispatcher(11, this);
        this.itemSource = itemSource;
    }

    /**
     * Each call builds a new callback and helper. Any RecyclerView the helper was attached to is
     * detached first, and passing the same view again changes nothing.
     */
    public final void attachToRecyclerView(CustomRecyclerView recyclerView, boolean horizontal) {
        this.touchCallback = new DragCallback(this, horizontal);
        this.touchHelper = new ItemTouchHelper(touchCallback);
        ItemTouchHelper helper = this.touchHelper;
        RecyclerView current = helper.r;
        if (current != recyclerView) {
            if (current != null) {
                // Detach the helper from the previously attached RecyclerView
                current.Y(helper);
                RecyclerView attached = helper.r;
                RecyclerView.OnItemTouchListener touchListener = helper.z;
                attached.s.remove(touchListener);
                if (attached.t == touchListener) {
                    attached.t = null;
                }
                ArrayList attachListeners = helper.r.E;
                if (attachListeners != null) {
                    attachListeners.remove(helper);
                }
                // Pending recover animations are cancelled before the list is cleared, so none of
                // them keeps running against the old view.
                int size = helper.p.size();
                while (--size >= 0) {
                    ItemTouchHelper.RecoverAnimation animation = (ItemTouchHelper.RecoverAnimation) helper.p.get(0);
                    animation.g.cancel();
                    helper.m.a(animation.e);
                }
                helper.p.clear();
                helper.w = null;
                VelocityTracker velocityTracker = helper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    helper.t = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = helper.y;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    helper.y = null;
                }
                if (helper.x != null) {
                    helper.x = null;
                }
            }
            helper.r = recyclerView;
            if (recyclerView != null) {
                // Attach the helper to the new RecyclerView
                Resources resources = recyclerView.getResources();
                // Escape velocities come from resources, and touch slop is scaled for the attached
                // view's density.
                helper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                helper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                helper.q = ViewConfiguration.get(helper.r.getContext()).getScaledTouchSlop();
                helper.r.g(helper);
                RecyclerView attached = helper.r;
                RecyclerView.OnItemTouchListener touchListener = helper.z;
                attached.s.add(touchListener);
                RecyclerView target = helper.r;
                // The listener list is created lazily on first attach.
                if (target.E == null) {
                    target.E = new ArrayList<>();
                }
                target.E.add(helper);
                helper.y = helper.new ItemTouchHelperGestureListener();
                helper.x = new i0.e_2(helper.r.getContext(), helper.y);
            }
        }
    }

    @Override
    public void onItemDismiss(int position) {
        D item = removeItemAt(position);
        // A null result means nothing was removed, so the listener is not told of a dismiss.
        if (item == null) return;
        itemSource.onItemDismissed(position, item);
    }

    @Override
    public void onItemMove(int from, int to) {
        // The swap runs only when both positions are in range. The listener is told of the move
        // either way.
        if (!isOutOfBounds(from) && !isOutOfBounds(to)) {
            Collections.swap(this.items, from, to);
            c.c(from, to);
        }
        itemSource.onItemMoved(from, to);
    }
}
