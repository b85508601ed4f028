package app.theme;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.R;

import app.util.PreferenceUtils;

/**
 * The app's accent color and the theme that PulseThemes saves. Screens, fragments and sheets
 * observe accentData; whoever changes accentColor calls notifyAccentChanged so they all retint.
 */
public final class ThemeManager {

    // The saved custom accent, or the theme's primary color
    public static int accentColor = PreferenceUtils.getPreferences("PulseThemes").getInt("AccentsColorCustom", 0xFF1E88E5);

    public static final LiveValue<Integer> accentData = new LiveValue<>(accentColor);

    // The accent shown: desaturated in night mode while "AccentsColorDesaturated" is on (the default)
    public static void notifyAccentChanged() {
        int color = accentColor;
        if (isNightMode() && themes().getBoolean("AccentsColorDesaturated", true)) {
            float[] hsl = new float[3];
            ColorUtils.colorToHSL(color, hsl);
            hsl[1] *= 0.6f;
            color = ColorUtils.HSLToColor(hsl);
        }
        accentData.setValue(color);
    }

    /**
     * Applies the saved night mode: the system's while "FollowSystemTheme" is on (the default),
     * else "DarkModeEnabled". AppCompat recreates the open screens when it changes.
     */
    public static void applyNightMode() {
        AppCompatDelegate.setDefaultNightMode(themes().getBoolean("FollowSystemTheme", true) ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                : themes().getBoolean("DarkModeEnabled", false) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        notifyAccentChanged();
    }

    public static boolean isNightMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) return mode == AppCompatDelegate.MODE_NIGHT_YES;
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    // The saved dark theme (DarkThemeSheet's ids: 616 gray, 626 kinda dark, 636 pure black)
    public static int darkThemeStyle() {
        int id = themes().getInt("DarkThemeId", 616);
        return id == 636 ? R.style.Theme_Pulse_PureBlack : id == 626 ? R.style.Theme_Pulse_KindaDark : R.style.Theme_Pulse_Gray;
    }

    static SharedPreferences themes() {
        return PreferenceUtils.getPreferences("PulseThemes");
    }
}
