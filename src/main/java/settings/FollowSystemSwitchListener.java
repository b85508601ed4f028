package settings;

import android.view.View;
import android.widget.CompoundButton;

import com.solbeto.pulse.views.custom.PreferenceSwitch;

import app.theme.ThemeManager;
import app.util.PreferenceUtils;

/**
 * The theme page's follow-system switch: saves it, and the manual dark mode switch is enabled only
 * while the theme does not follow the system.
 */
public final class FollowSystemSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final PreferenceSwitch darkModeSwitch;
    public final View rootView;

    public FollowSystemSwitchListener(int kind, PreferenceSwitch darkModeSwitch, View rootView) {
        this.kind = kind;
        this.darkModeSwitch = darkModeSwitch;
        this.rootView = rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceUtils.edit("PulseThemes").putBoolean("FollowSystemTheme", isChecked).apply();
        darkModeSwitch.setEnabled(!isChecked);
        ThemeManager.applyNightMode();
    }
}
