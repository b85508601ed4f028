/*
 * Sets the size or centers the layer at index 1 of a LayerDrawable, the second layer, so the
 * drawable needs at least two layers.
 */
package app.compat;

import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public final class LayerDrawableHelper {

    public static void setLayerSize(LayerDrawable layerDrawable, int w, int h) {
        layerDrawable.setLayerSize(1, w, h);
    }

    public static void centerLayer(LayerDrawable layerDrawable) {
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
    }
}
