/*
 * Reads text appearance attributes from a style resource and applies them to a TextPaint,
 * resolving the typeface in stages. A font resource the loader can supply at once is used
 * directly. Otherwise a generic family typeface goes on the paint immediately, and fetchFont
 * requests the font asynchronously, with PaintFontCallback reapplying the result. The typeface and
 * fontResolved fields are shared by all these paths: once fontResolved is true, loadFontResource
 * returns the cached typeface and fetchFont answers at once.
 */
package font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.v;

import app.compat.FontLoader;
import app.compat.SqlUtils;

public final class TextAppearance {

    public final String fontFamily;
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final int textStyle;
    public final int fontFamilyType;
    public final int fontId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public float textSize;
    public Typeface typeface;
    public ColorStateList textColor;
    /**
     * Set when a load attempt has finished, whether it succeeded or not. It stops loadFontResource
     * from loading again and tells fetchFont to answer immediately.
     */
    public boolean fontResolved = false;

    public TextAppearance(Context ctx, int resId) {
        // The numeric indices below are positions in SqlUtils.TEXT_APPEARANCE, so they must keep
        // matching that array's order.
        final TypedArray a = ctx.obtainStyledAttributes(resId, SqlUtils.TEXT_APPEARANCE);
        textSize = a.getDimension(0, 0);
        textColor = TypedArrayResolver.getColorStateList(ctx, a, 3);
        final ColorStateList textColorHint = TypedArrayResolver.getColorStateList(ctx, a, 4);
        final ColorStateList textColorLink = TypedArrayResolver.getColorStateList(ctx, a, 5);
        textStyle = a.getInt(2, 0);
        fontFamilyType = a.getInt(1, 1);
        // Index 12 takes precedence over 10 when it has a value. The same index supplies both the
        // resource id and the family string, so a plain family name yields fontId 0.
        final int ffId = a.hasValue(12) ? 12 : 10;
        fontId = a.getResourceId(ffId, 0);
        fontFamily = a.getString(ffId);
        final boolean allCaps = a.getBoolean(14, false);
        shadowColor = TypedArrayResolver.getColorStateList(ctx, a, 6);
        shadowDx = a.getFloat(7, 0);
        shadowDy = a.getFloat(8, 0);
        shadowRadius = a.getFloat(9, 0);
        a.recycle();
        final TypedArray b = ctx.obtainStyledAttributes(resId, SqlUtils.MATERIAL_TEXT_APPEARANCE);
        // Recorded separately so that applyTypefaceToPaint leaves the paint's letter spacing alone
        // when the style does not set it.
        hasLetterSpacing = b.hasValue(0);
        letterSpacing = b.getFloat(0, 0);
        b.recycle();
    }

    public void createDefaultTypeface() {
        // Only fills a null typeface. It tries the family name first, then fontFamilyType: 1 gives
        // sans serif, 2 serif, 3 monospace, and any other value the default. The fallback is then
        // re-created with textStyle.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (fontFamilyType) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Loads fontId synchronously at most once. Unsupported or missing resources are ignored
     * silently and other errors are logged. Either way, createDefaultTypeface fills a still-null
     * typeface before fontResolved is set, so later calls get a typeface without loading.
     */
    public Typeface loadFontResource(Context ctx) {
        if (!fontResolved) {
            if (!ctx.isRestricted()) {
                try {
                    typeface = FontLoader.getFont(ctx, fontId);
                    if (typeface != null) {
                        typeface = Typeface.create(typeface, textStyle);
                    }
                } catch (
                        UnsupportedOperationException |
                                Resources.NotFoundException ignore) {

                    // ignore
                } catch (Exception e) {
                    Log.d("TextAppearance",
                            "Error loading font " + fontFamily, e);
                }
            }
            //  If the typeface is still null, check if the system can resolve it as a
            // generic family name.
            createDefaultTypeface();
            fontResolved = true;
        }
        return typeface;
    }

    /**
     * When the font is settled (loaded synchronously, or fontId is 0), callback.h gets the
     * typeface with true. Otherwise a FontLoader callback is registered: on success it re-creates
     * the typeface with textStyle and calls h with false, and on failure it calls g with the
     * reason.
     */
    public void fetchFont(Context context, final v callback) {
        // Ask for a font async. If it's available right away then apply it.
        if (isFontResourceAvailable(context)) {
            loadFontResource(context);
        } else {
            createDefaultTypeface();
        }
        // With no font resource there is nothing to fetch, so the typeface chosen above is final.
        if (fontId == 0) {
            // If this is not a font then finish the callback now.
            fontResolved = true;
        }
        if (fontResolved) {
            callback.h(typeface, true);
            return;
        }
        try {
            final FontLoader.FontCallback cb =
                    new FontLoader.FontCallback() {
                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            fontResolved = true;
                            callback.g(reason);
                        }

                        @Override
                        public void onFontRetrieved(Typeface typeface) {
                            TextAppearance.this.typeface =
                                    Typeface.create(typeface, textStyle);
                            fontResolved = true;
                            callback.h(TextAppearance.this.typeface, false);
                        }
                    };

            // No load is attempted from a restricted context; the failure is reported through
            // failAsync with -4 instead.
            if (context.isRestricted()) {
                cb.failAsync(-4);
            } else {
                FontLoader.loadFont(context, fontId, new TypedValue(),
                        0, cb, false, false);
            }
        } catch (Resources.NotFoundException e) {
            // The font resource is missing, so report the failure.
            fontResolved = true;
            callback.g(1);
        } catch (Exception e) {
            Log.d("TextAppearance",
                    "Error loading font " + fontFamily, e);
            // Marking the font resolved makes later fetchFont calls answer immediately instead of
            // trying again.
            fontResolved = true;
            callback.g(-3);
        }
    }

    /**
     * Returns false without calling the loader when fontId is 0 or the context is restricted.
     * Otherwise the loader is called with a null callback, and any non-null typeface counts as
     * available.
     */
    public boolean isFontResourceAvailable(Context ctx) {
        final Typeface tf = fontId != 0 && !ctx.isRestricted() ?
                FontLoader.loadFont(
                        ctx, fontId, new TypedValue(), 0,
                        null,
                        false,
                        true) :
                null;
        return tf != null;
    }

    /**
     * Sets the font first, then picks colors for the paint's drawableState. Without textColor the
     * paint is opaque black; without shadowColor the shadow color is 0, which is fully
     * transparent.
     */
    public void applyToPaint(Context ctx, TextPaint tp, v callback) {
        applyFontOrFetch(ctx, tp, callback);
        final ColorStateList _tc = textColor;
        tp.setColor(
                _tc != null ?
                        _tc.getColorForState(tp.drawableState, _tc.getDefaultColor()) :
                        0xFF000000);
        final float stroke = shadowRadius;
        final float dx = shadowDx;
        final float dy = shadowDy;
        final ColorStateList _sc = shadowColor;
        tp.setShadowLayer(
                stroke,
                dx,
                dy,
                _sc != null ?
                        _sc.getColorForState(tp.drawableState, _sc.getDefaultColor()) :
                        0);
    }

    /**
     * When the font is available it is applied synchronously and callback is not called here.
     * Otherwise the paint gets the default typeface now and the fetched font later through a
     * PaintFontCallback, which also forwards to callback.
     */
    public void applyFontOrFetch(
            Context context, TextPaint tp, v callback) {

        if (isFontResourceAvailable(context)) {
            applyTypefaceToPaint(context, tp, loadFontResource(context));
        } else {
            createDefaultTypeface();
            applyTypefaceToPaint(context, tp, typeface);
            fetchFont(context, new PaintFontCallback(this, context, tp, callback));
        }
    }

    public void applyTypefaceToPaint(
            Context context, TextPaint tp, Typeface typeface) {

        final Typeface alt;
        if ((alt = FontWeightAdjuster.adjustTypefaceWeight(
                context.getResources().getConfiguration(), typeface)) != null) {
            typeface = alt;
        }

        tp.setTypeface(typeface);
        // Fake the requested styles that the typeface does not provide itself.
        final int fake = textStyle & ~typeface.getStyle();
        // Example: textStyle BOLD_ITALIC (3) on a typeface whose own style is BOLD (1) leaves fake
        // = 2, so only the italic skew is faked.
        tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
        tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        tp.setTextSize(textSize);
        if (hasLetterSpacing) {
            tp.setLetterSpacing(letterSpacing);
        }
    }
}
