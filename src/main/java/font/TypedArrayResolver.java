/*
 * Reads values from typed arrays while honouring resource references. For color state lists and
 * drawables, a referenced resource id is loaded through the compat helpers, falling back to the
 * array's own value when the id is 0 or the helper returns null. A dimension given as a theme
 * attribute is resolved through the context's theme. The two color overloads behave the same for
 * TypedArray and TintTypedArray.
 */
package font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import app.compat.SqlUtils;
import app.compat.ContextHelper;

public final class TypedArrayResolver {

    public static boolean isLargeFontScale(Context ctx) {
        // Threshold is inclusive: a scale of 1.3 gives true, 1.15 gives false.
        return ctx.getResources().getConfiguration().fontScale >= 1.3f;
    }

    public static ColorStateList getColorStateList
            (Context ctx, TypedArray arr, int index) {

        if (arr.hasValue(index)) {
            final int resId = arr.getResourceId(index, 0);
            if (resId != 0) {
                final ColorStateList result = ContextHelper.getColorStateListCompat(ctx, resId);
                if (result != null) {
                    return result;
                }
            }
        }

        // Also reached when the index has no value, in which case TypedArray returns null.
        return arr.getColorStateList(index);
    }

    public static ColorStateList getColorStateList
            (Context ctx, TintTypedArray arr, int index) {

        if (arr.hasValue(index)) {
            final int resId = arr.getResourceId(index, 0);
            if (resId != 0) {
                final ColorStateList result = ContextHelper.getColorStateListCompat(ctx, resId);
                if (result != null) {
                    return result;
                }
            }
        }

        return arr.getColorStateList(index);
    }

    // A theme attribute reference is resolved against the context's theme.
    public static int getDimensionPixelSize
            (Context ctx, TypedArray arr, int index, int defValue) {

        final TypedValue tv = new TypedValue();
        // Only TYPE_ATTRIBUTE values take the theme path. Their data field holds the attribute id,
        // and the temporary array is recycled before the size is returned.
        if (arr.getValue(index, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
            final TypedArray chosen = ctx.getTheme().obtainStyledAttributes(new int[]{tv.data});
            final int size = chosen.getDimensionPixelSize(0, defValue);
            chosen.recycle();
            return size;
        } else {
            return arr.getDimensionPixelSize(index, defValue);
        }
    }

    public static Drawable getDrawable
            (Context ctx, TypedArray arr, int index) {

        if (arr.hasValue(index)) {
            final int resId = arr.getResourceId(index, 0);
            if (resId != 0) {
                final Drawable result = SqlUtils.getDrawableCompat(ctx, resId);
                if (result != null) {
                    return result;
                }
            }
        }

        return arr.getDrawable(index);
    }
}
