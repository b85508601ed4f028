package app.theme;

import com.solbeto.pulse.LiveValue;

import app.util.PreferenceUtils;

/**
 * The app's accent color. Screens, fragments and sheets observe accentData; whoever changes
 * accentColor calls notifyAccentChanged so they all retint.
 */
public final class ThemeManager {

    // The saved custom accent, or the theme's primary color
    public static int accentColor = PreferenceUtils.getPreferences("PulseThemes").getInt("AccentsColorCustom", 0xFF1E88E5);

    public static final LiveValue<Integer> accentData = new LiveValue<>(accentColor);

    public static void notifyAccentChanged() {
        accentData.setValue(accentColor);
    }
}
