/*
 * Builds Typeface objects from raw resources or input streams, and picks the font in a set that
 * best matches a requested style. Both loaders follow the same steps through TypefaceCompatUtil:
 * create a temp cache file, copy the bytes into it, load the typeface from its path, then delete
 * the file in a finally block. Any failed step returns null. Font matching goes through
 * selectBestFont, and findBestFont supplies DefaultFontStyleAccessor for FontInfo arrays.
 */
package app.font.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import app.compat.FontResourceParser;
import app.font.provider.FontInfo;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBase {

    /**
     * Lets selectBestFont read the italic flag and the numeric weight from any font type.
     */
    public interface FontStyleAccessor<T> {
        boolean isItalic(T t);

        int getWeight(T t);
    }

    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    /**
     * Style bit 1 asks for weight 700 instead of 400, and bit 2 asks for italic. Each font scores
     * twice its weight distance plus 1 for an italic mismatch, and the lowest score wins. For
     * example, style 1 against a 600 upright font (score 200) and a 700 italic font (score 1)
     * picks the 700 italic one. Ties keep the earlier font because the comparison is strict, and
     * an empty array returns null.
     */
    public static <T> T selectBestFont(T[] fonts, int style, FontStyleAccessor<T> accessor) {
        final int wantWeight = (style & 1) == 0 ? 400 : 700;
        final boolean wantItalic = (style & 2) != 0;
        T best = null;
        int bestScore = Integer.MAX_VALUE;
        for (T font : fonts) {
            int score = (Math.abs(accessor.getWeight(font) - wantWeight) * 2) + (accessor.isItalic(font) == wantItalic ? 0 : 1);
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public Typeface createFromFontInfo(Context context, @Nullable FontResourceParser.FontsResult familyEntry, Resources resources, int style) {
        throw null;
    }

    @Nullable
    public Typeface createFromResource(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = TypefaceCompatUtil.createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyResourceToFile(tmpFile, resources, id)) {
                return null;
            }
            Typeface typefaceCreateFromFile = Typeface.createFromFile(tmpFile.getPath());
            return typefaceCreateFromFile;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temp file is removed whether or not loading worked; the Typeface has already
            // been created from it before this runs.
            tmpFile.delete();
        }
    }

    public Typeface createFromFontFiles(Context context, FontInfo[] fonts, int style) {
        throw null;
    }

    @Nullable
    public Typeface createFromStream(Context context, InputStream in) {
        File tmpFile = TypefaceCompatUtil.createTempFontFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyStreamToFile(tmpFile, in)) {
                return null;
            }
            Typeface typefaceCreateFromFile = Typeface.createFromFile(tmpFile.getPath());
            return typefaceCreateFromFile;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    public FontInfo findBestFont(int style, FontInfo[] fonts) {
        return selectBestFont(fonts, style, new DefaultFontStyleAccessor());
    }
}
