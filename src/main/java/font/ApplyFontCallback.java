/*
 * Passes a typeface to a TypefaceConsumer from either override. h hands on the typeface it
 * receives, and g hands on the fallback typeface stored at construction.
 */
package font;

import android.graphics.Typeface;

import androidx.fragment.app.v;

public final class ApplyFontCallback extends v {

    public final Typeface typeface;
    public final TypefaceConsumer consumer;
    /**
     * Once a caller sets this flag, both g and h return without calling the consumer.
     */
    public boolean cancelled;

    public ApplyFontCallback(TypefaceConsumer consumer, Typeface typeface) {
        this.typeface = typeface;
        this.consumer = consumer;
    }

    // On failure the typeface given at construction is applied instead.
    @Override
    public final void g(int i) {
        Typeface typeface = ApplyFontCallback.this.typeface;
        if (!cancelled) {
            consumer.apply(typeface);
        }
    }

    @Override
    public final void h(Typeface typeface, boolean fromFutureCall) {
        if (!cancelled) {
            consumer.apply(typeface);
        }
    }

    public interface TypefaceConsumer {
        void apply(Typeface typeface);
    }
}
