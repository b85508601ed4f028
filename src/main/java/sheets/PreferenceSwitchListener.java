package sheets;

import android.widget.CompoundButton;

import app.theme.ThemeManager;
import app.util.PreferenceUtils;

/**
 * Saves a settings switch where its readers look: kind 0 remember the previous playlist, 2 the
 * sleep timer, 8 the track format text, 9 dark mode, 10 desaturated accents.
 */
public final class PreferenceSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public PreferenceSwitchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        String file, key;
        switch (kind) {
            case 0: file = "GeneralSettings"; key = "RememberPreviousPlaylist"; break;
            case 2: file = "Audio"; key = "SleepTimer"; break;
            case 8: file = "NowPlaying"; key = "ShowFormatText"; break;
            case 9: file = "PulseThemes"; key = "DarkModeEnabled"; break;
            default: file = "PulseThemes"; key = "AccentsColorDesaturated"; break;
        }
        PreferenceUtils.edit(file).putBoolean(key, isChecked).apply();
        // Dark mode and desaturated accents apply at once
        if (kind == 9) ThemeManager.applyNightMode();
        else if (kind == 10) ThemeManager.notifyAccentChanged();
    }
}
