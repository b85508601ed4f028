package app.graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class DrawableUtils {

    /**
     * A mutated copy, so other users of the same drawable keep their color.
     */
    public static Drawable getTinted(int resId, int color, Context context) {
        Drawable drawable = AppCompatResources.getDrawable(context, resId).mutate();
        drawable.setTint(color);
        return drawable;
    }
}
