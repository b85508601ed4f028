/*
 * Tints drawables either with a single color or with a ColorStateList, choosing between a color
 * filter and the compat tint calls by API level.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.ColorInt;

public final class DrawableTintHelper {

    public static void applyTintColor(Drawable drawable, @ColorInt int color) {
        // A transparent color clears the tint instead of applying one.
        boolean hasTint = color != Color.TRANSPARENT;
        // On exactly API 21, a SRC_IN color filter is used in place of tinting; the transparent
        // case removes the filter.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            if (hasTint)
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            else
                drawable.setColorFilter(null);
            return;
        }
        // On all other API levels the compat tint is set, or the tint list is cleared to null for
        // the transparent case.
        if (hasTint)
            compat.DrawableTinting.Impl.setTint(drawable, color);
        else
            compat.DrawableTinting.Impl.setTintList(drawable, null);
    }

    /**
     * Returns null for a null drawable. With a tint, it returns a wrapped and mutated drawable
     * that may be a different object, so callers must use the return value.
     */
    public static Drawable applyTintList(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        boolean canSetTint = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        if (drawable == null)
            return null;

        if (tint != null) {
            drawable = compat.DrawableTinting.wrap(drawable).mutate();
            compat.DrawableTinting.Impl.setTintList(drawable, tint);
            if (mode != null)
                compat.DrawableTinting.Impl.setTintMode(drawable, mode);
        } else if (!canSetTint)
            drawable.mutate();

        return drawable;
    }
}
