package app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The touch state of a vertical slider: a thumb that moves along a track. app.ui.TouchHandler
 * turns touch events into thumb offsets (from the top of the track) through it.
 */
public abstract class SliderTouchState extends View {

    public final Drawable track = new GradientDrawable();
    public final Drawable thumb = new GradientDrawable();
    public final int touchSlop;
    public boolean enabled = true;
    public boolean dragging;
    public float downX, downY, dragStartY, lastY;
    public int dragStartOffset, thumbOffset, thumbHeight;

    public SliderTouchState(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final Rect getBounds() {
        return track.getBounds();
    }

    public final boolean isInside(Drawable drawable, float x, float y) {
        return drawable.getBounds().contains((int) x, (int) y);
    }

    /**
     * While dragging, parents such as a bottom sheet leave the touch events to the slider.
     */
    public final void setDragging(boolean dragging) {
        this.dragging = dragging;
        getParent().requestDisallowInterceptTouchEvent(dragging);
    }

    public abstract void setThumbOffset(int offset);
}
