/*
 * Maps between the stored value and the thumb's pixel offset on SliderTouchState's track and thumb
 * drawables. setSliderValue clamps a value and places the thumb from it; setThumbOffset goes the
 * other way, clamping an offset and deriving the value. Both end in placeThumb, which recomputes
 * the offset from the value, so the thumb snaps to whole values. onSizeChanged centers the track
 * with a text line's room above and below, and onDraw paints the track, the thumb, the formatted
 * value and the label.
 */
package com.solbeto.pulse.views.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.compat.SqlUtils;
import app.function.ValueView;
import app.theme.ThemeManager;
import app.ui.TouchHandler;
import app.widget.SliderTouchState;

/**
 * A vertical slider from 0 (bottom) to android:max (top), with its value above the track and its
 * label (android:text) below. Touches and the value text go through TouchHandler.
 */
public final class ValueSlider extends SliderTouchState implements ValueView {

    public final TouchHandler touchHandler = new TouchHandler(0, this);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final CharSequence label;
    public final int max;
    public String suffix = "dp";
    public int value;

    public ValueSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.max});
        label = a.getText(0);
        max = a.getInt(1, 100);
        a.recycle();
        float density = getResources().getDisplayMetrics().density;
        // The thumb is 24dp tall; because onSizeChanged makes the track exactly this wide, a
        // corner radius of half of it rounds the track's ends into semicircles.
        thumbHeight = Math.round(24 * density);
        ((GradientDrawable) track).setCornerRadius(thumbHeight / 2f);
        ((GradientDrawable) thumb).setShape(GradientDrawable.OVAL);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(SqlUtils.resolveColorAttr(context, android.R.attr.textColorPrimary));
        setTintColor(ThemeManager.accentColor);
    }

    public void setSliderValue(int value) {
        // Out-of-range values are clamped into 0..max before the thumb moves.
        this.value = Math.max(0, Math.min(max, value));
        placeThumb();
    }

    /**
     * The offset counts down from the top of the track, where the value is max.
     */
    @Override
    public void setThumbOffset(int offset) {
        // The range is how far the thumb can travel: the bounds' height minus the thumb's own
        // height.
        int range = getBounds().height() - thumbHeight;
        thumbOffset = Math.max(0, Math.min(range, offset));
        // A range of 0 or less, for example before layout, gives value 0 and avoids dividing by
        // zero. With range 200, max 100 and offset 33: round(100 × 167 / 200) = round(83.5) = 84.
        value = range <= 0 ? 0 : Math.round(max * (range - thumbOffset) / (float) range);
        placeThumb();
    }

    public void placeThumb() {
        int range = getBounds().height() - thumbHeight;
        // Continuing that case, value 84 gives round(200 × 16 / 100) = 32, so the thumb snaps from
        // 33 to 32. With max 0 the thumb rests at the bottom.
        thumbOffset = max == 0 ? range : Math.round(range * (max - value) / (float) max);
        int top = getBounds().top + thumbOffset;
        thumb.setBounds(getBounds().left, top, getBounds().right, top + thumbHeight);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Room for one line of text above and below the track
        int line = Math.round(textPaint.getTextSize() * 2);
        // The track is as wide as the thumb and centered on w/2. With 14dp text at density 2
        // (28px), line is 56px, leaving 56px at the top and bottom.
        track.setBounds(w / 2 - thumbHeight / 2, line, w / 2 + thumbHeight / 2, h - line);
        placeThumb();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        track.draw(canvas);
        thumb.draw(canvas);
        float x = getWidth() / 2f;
        // The value's baseline sits 1.4 text sizes down, inside the top line; the label's baseline
        // sits 0.6 text sizes above the bottom edge.
        canvas.drawText(touchHandler.formatValue(value), x, textPaint.getTextSize() * 1.4f, textPaint);
        if (label != null) canvas.drawText(label.toString(), x, getHeight() - textPaint.getTextSize() * 0.6f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchHandler.handleTouch(event);
        // Returning true claims the gesture, so the move and up events after a down keep reaching
        // the handler.
        return true;
    }

    @Override
    public void setTintColor(int color) {
        ((GradientDrawable) track).setColor(SqlUtils.withAlpha(color, 0.3f));
        ((GradientDrawable) thumb).setColor(color);
        // The drawables' colors changed without a layout change, so only a redraw is needed.
        invalidate();
    }
}
