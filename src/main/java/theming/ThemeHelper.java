package theming;

import app.listener.Tintable;
import styled.StyledView;

/**
 * Applies the accent to groups of views of the settings pages and sheets.
 */
public final class ThemeHelper {

    public static void tintViews(int color, Tintable[] views) {
        for (Tintable view : views) view.setTintColor(color);
    }

    public static void refreshViews(StyledView[] views) {
        for (StyledView view : views) view.refreshStyle();
    }
}
