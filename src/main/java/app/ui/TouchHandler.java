/*
 * One callback object serves several interfaces, each method casting target to the type it needs:
 * a slider drag handler, a folder list consumer, a data-change listener, a number formatter and an
 * MP4 box factory. kind is consulted only by onDataChanged, so a handler must be built with a
 * target that matches whichever method is called on it, or the cast throws ClassCastException.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import app.callback.Consumer;
import app.callback.ResultListener;
import app.format.ValueFormatter;
import app.model.ListItem;
import app.screen.ItemsViewModel;
import app.screen.ReloadingViewModel;
import app.task.ListTask;
import app.viewmodel.LiveDataObserver;
import app.widget.SliderTouchState;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.views.custom.ValueSlider;

import java.util.List;

import org.jcodec.containers.mp4.IBoxFactory;
import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.Header;
import org.jcodec.containers.mp4.boxes.UdtaMetaBox;

public final class TouchHandler implements Consumer, ResultListener, ValueFormatter, IBoxFactory {

    public final int kind;

    public final Object target;

    /**
     * Tracks a vertical drag of the slider thumb in the SliderTouchState target and returns true
     * while dragging, so the caller can consume those events. A disabled state returns false and
     * leaves every field, including lastY, untouched.
     */
    public final boolean handleTouch(Object obj) {
        SliderTouchState state = (SliderTouchState)this.target;
        MotionEvent touch = (MotionEvent)obj;
        if (!state.enabled) {
            return false;
        }
        final float touchX = touch.getX();
        final float touchY = touch.getY();
        final Rect r = state.getBounds();

        switch (touch.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                state.downX = touchX;
                state.downY = touchY;
                if (state.thumb.getAlpha() > 0 && state.isInside(state.thumb, touchX, touchY)) {
                    state.dragStartY = touchY;
                    state.dragStartOffset = state.thumbOffset;
                    state.setDragging(true);
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                    // a drag begins once a touch that went down on the track leaves the slop distance
                    if (!state.dragging && state.isInside(state.track, state.downX, state.downY) && Math.abs(touchY - state.downY) > state.touchSlop) {
                        // A visible thumb already starts the drag on ACTION_DOWN, so this branch
                        // covers a down on the thumb that did not, such as one made while its
                        // alpha was zero.
                        if (state.isInside(state.thumb, state.downX, state.downY)) {
                            // down was on the thumb: keep its offset
                            state.dragStartY = state.lastY;
                            state.dragStartOffset = state.thumbOffset;
                        } else {
                            // down was elsewhere on the track: center the thumb on the touch
                            state.dragStartY = touchY;
                            // With r.top 100 and thumbHeight 40, a touch at y 300 gives an offset
                            // of 300 - 100 - 20 = 180.
                            state.dragStartOffset = (int) (touchY - r.top - (state.thumbHeight / 2f));
                            state.setThumbOffset(state.dragStartOffset);
                        }
                        state.setDragging(true);
                    }
                    if (state.dragging) {
                        // The offset follows the distance moved since dragStartY; with
                        // dragStartOffset 50, dragStartY 210 and touchY 230 it becomes 70.
                        state.setThumbOffset(state.dragStartOffset + (int) (touchY - state.dragStartY));
                    }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                state.setDragging(false);
                break;
            }
        }

        // Saved on every handled event so the next move can start a thumb drag from the previous
        // position.
        state.lastY = touchY;
        return state.dragging;
    }

    @Override
    public final void accept(Object obj) {
        // Replaces folders outright, unlike BlacklistViewModel.addFolders, which appends to the
        // current list.
        BlacklistViewModel state = (BlacklistViewModel)this.target;
        List list = (List)obj;
        // A null list counts as empty and is still posted to folders.
        boolean isEmpty = list == null || list.isEmpty();
        state.emptyState.setValue(isEmpty);
        state.folders.setValue(list);
    }

    @Override
    public final void onDataChanged(Object obj) {
        switch (this.kind) {
            case 1: {
                ItemsViewModel state = (ItemsViewModel)this.target;
                List list = (List)obj;
                // Kind 1 converts the list through TaskRunner, with the observer posting the
                // result into the target's items.
                ListTask task = new ListTask(list);
                LiveValue<List<ListItem>> liveValue = state.items;
                TaskRunner.execute(task, new LiveDataObserver(liveValue, 6));
                break;
            }
            default: {
                // Any kind other than 1 just asks the target to reload.
                ReloadingViewModel state = (ReloadingViewModel)this.target;
                state.reload();
            }
        }
    }

    public TouchHandler(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final String formatValue(float f) {
        ValueSlider state = (ValueSlider)this.target;
        // Math.round turns 2.5f into 3, so a suffix of "%" yields "3%".
        return Math.round(f) + state.suffix;
    }

    @Override
    public final Box newBox(Header arg2) {
        // UdtaBox's child factory: a "meta" child is read as UdtaMetaBox, any other by the target
        if (!arg2.getFourcc().equals(UdtaMetaBox.fourcc())) return ((IBoxFactory)this.target).newBox(arg2);
        UdtaMetaBox box = new UdtaMetaBox(arg2);
        // The meta box reads its own children with the target factory, not with this one.
        box.setFactory((IBoxFactory)this.target);
        return box;
    }
}
