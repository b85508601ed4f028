package app.theme;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ThemeUtils {

    /**
     * Colors the indicator of a progress view.
     */
    public static void tint(int color, BaseProgressIndicator<?> progressView) {
        progressView.setIndicatorColor(color);
    }
}
