package app.selection;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;
import app.touch.DragCallback;

import i0.a0_2;

/**
 * Touch listener for a drag handle. It starts a drag of its holder on touch down or up.
 */
public final class DragStartListener implements View.OnTouchListener {
    public final SelectableViewHolder viewHolder;
    public final DragStartCallback callback;

    public DragStartListener(SelectableViewHolder viewHolder, CallbackDispatcher callback) {
        this.viewHolder = viewHolder;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RecyclerView.ViewHolder holder = this.viewHolder;
        // The dispatcher's target must be a DragSwipeAdapter, or this cast throws.
        DragSwipeAdapter<?, ?> adapter = (DragSwipeAdapter<?, ?>) ((CallbackDispatcher) callback).target;
        if (adapter.touchHelper != null) {
            int action = event.getActionMasked();
            boolean touchMotion = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN);
            if (touchMotion) {
                ItemTouchHelper touchHelper = adapter.touchHelper;

                ItemTouchHelper.Callback callbackBase = touchHelper.m;
                RecyclerView recyclerView = touchHelper.r;
                DragCallback dragCallback = (DragCallback) callbackBase;
                // Movement flags: drag uses up/down, swipe uses start/end
                int dragFlags = dragCallback.dragEnabled ? 3 : 0;
                int swipeFlags = dragCallback.swipeEnabled ? 48 : 0;
                // Example with both enabled: 48<<8 = 0x3000 for swipe, 3|48 = 0x33 for idle, and
                // 3<<16 = 0x30000 for drag, giving 0x33033. Each action state takes one byte.
                int movementFlags = (swipeFlags << 8) | (dragFlags | swipeFlags) | (dragFlags << 16);
                int layoutDirection = a0_2.e_2.d(recyclerView);
                // Convert relative (start/end) directions to absolute ones
                int directions;
                int flags = movementFlags;
                // 0x303030 selects START|END in all three bytes. In LTR, >>2 turns START into LEFT
                // and END into RIGHT. In RTL, START becomes RIGHT and END becomes LEFT.
                int flagsStart = flags & 0x303030;
                if (flagsStart == 0) {
                    directions = movementFlags;
                } else {
                    int flagsEnd = flags & ~flagsStart;
                    if (layoutDirection == 0) {
                        directions = flagsEnd | flagsStart >> 2;
                    } else {
                        int shifted = flagsStart >> 1;
                        directions = flagsEnd | ((~0x303030) & shifted);
                        directions |= (0x303030 & shifted) >> 2;
                    }
                }

                // Drag directions live in the third byte. Zero there means drag is disabled for
                // this holder.
                boolean canDrag = (directions & 0xff0000) != 0;
                if (!canDrag) {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                } else if (holder.a.getParent() != touchHelper.r) {
                    Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of "
                            + "the RecyclerView which is controlled by this ItemTouchHelper.");
                } else {
                    // Any earlier tracker is recycled back to the pool before a fresh one is
                    // taken.
                    if (touchHelper.t != null) {
                        touchHelper.t.recycle();
                    }
                    touchHelper.t = VelocityTracker.obtain();
                    touchHelper.i = 0f;
                    touchHelper.h = 0f;
                    touchHelper.r(holder, 2);
                }
            }
        }
        // Returning false leaves the event unconsumed, so other touch handling still sees it.
        return false;
    }
}
