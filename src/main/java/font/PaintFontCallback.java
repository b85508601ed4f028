/*
 * Wraps another callback so that a typeface arriving through h is first set on a TextPaint by
 * TextAppearance.applyTypefaceToPaint and then handed to the wrapped callback. g is forwarded
 * unchanged. TextAppearance.applyFontOrFetch creates one for each asynchronous fetch.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.fragment.app.v;

public final class PaintFontCallback extends v {

    public final v callback;
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;

    public PaintFontCallback(
            TextAppearance tApp,
            Context ctx,
            TextPaint tp,
            v riseCb) {
        appearance = tApp;
        context = ctx;
        paint = tp;
        callback = riseCb;
    }

    @Override
    public final void g(int reason) {
        callback.g(reason);
    }

    @Override
    public final void h(Typeface typeface, boolean fromFutureCall) {
        // The paint is updated before the wrapped callback runs, so that callback already finds
        // the new typeface on the paint.
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.h(typeface, fromFutureCall);
    }
}
