/*
 * Applies the configuration's font weight adjustment to a typeface, or returns null when there is
 * nothing to adjust so the caller keeps its own typeface.
 */
package font;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import app.compat.SqlUtils;

public final class FontWeightAdjuster {

    public static Typeface adjustTypefaceWeight(Configuration cfg, Typeface typeface) {
        // Integer.MAX_VALUE is the platform's undefined marker, and zero means no change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                cfg.fontWeightAdjustment != Integer.MAX_VALUE &&
                cfg.fontWeightAdjustment != 0 &&
                typeface != null) {

            // Example: weight 400 plus 300 gives 700. Weight 900 plus 300 gives 1200, which clamps
            // to 1000. Italic is kept.
            return Typeface.create(
                    typeface, SqlUtils.clamp(
                            typeface.getWeight() + cfg.fontWeightAdjustment, 1, 1000
                    ), typeface.isItalic()
            );
        }
        return null;
    }
}
