/*
 * Touch listener on a row view that starts an ItemTouchHelper drag for its view holder. It reaches
 * the adapter through the CallbackDispatcher's target, which must be a DragSwipeAdapter.
 */
package app.selection;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.CallbackDispatcher;
import app.touch.DragCallback;

public final class DragStartListener implements View.OnTouchListener {
    public final SelectableViewHolder viewHolder;
    public final CallbackDispatcher callback;

    public DragStartListener(SelectableViewHolder viewHolder, CallbackDispatcher callback) {
        this.viewHolder = viewHolder;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        RecyclerView.ViewHolder holder = this.viewHolder;
        DragSwipeAdapter<?, ?> adapter = (DragSwipeAdapter<?, ?>) callback.target;
        // Until attachToRecyclerView has run there is no helper, so the touch does nothing.
        if (adapter.touchHelper != null) {
            int action = event.getActionMasked();
            boolean touchMotion = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN);
            if (touchMotion) {
                // A drag starts on both ACTION_DOWN and ACTION_UP; every other action is ignored.
                adapter.touchHelper.startDrag(holder);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still receives
        // it.
        return false;
    }
}
