/*
 * Builds the theme settings page from the PulseThemes preferences: a dark-mode switch, a
 * follow-system switch, a tinted-plate switch, and two rows that open dialogs through
 * ThemeClickListener. The dark-mode switch is disabled while the page follows the system theme.
 * FollowSystemSwitchListener receives the dark-mode switch and the root view so it can keep that
 * rule when the follow switch changes. All three switches are recoloured together on theme
 * position changes.
 */
package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.PreferenceSwitch;

import app.util.PreferenceUtils;
import sheets.PreferenceSwitchListener;
import theming.ThemeHelper;
import tint.TintableView;

public class ThemeFragment extends BaseSettingsFragment {

    public static final int defaultValue = 0;
    public TintableView[] switches;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_theme, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.laf_select_dark_theme).setOnClickListener(new settings.ThemeClickListener(this, 0));

        PreferenceSwitch darkModeSwitch = view.findViewById(R.id.laf_enable_dark_mode);
        PreferenceSwitch followSystemTheme = view.findViewById(R.id.laf_enable_follow_system);
        // Dark mode defaults to off and following the system defaults to on, so with no stored
        // values the dark switch starts off and disabled.
        darkModeSwitch.setSwitchChecked(PreferenceUtils.getPreferences("PulseThemes").getBoolean("DarkModeEnabled", false));
        boolean autoThemeEnabled = PreferenceUtils.getPreferences("PulseThemes").getBoolean("FollowSystemTheme", true);
        followSystemTheme.setSwitchChecked(autoThemeEnabled);
        // Set from the saved value so the disabled state is correct before any listener fires.
        darkModeSwitch.setEnabled(!autoThemeEnabled);
        darkModeSwitch.setOnSwitchCheckedChangedListener(new PreferenceSwitchListener(9));
        followSystemTheme.setOnSwitchCheckedChangedListener(new FollowSystemSwitchListener(1, darkModeSwitch, view));

        PreferenceSwitch useTintedPlateSwitch = view.findViewById(R.id.laf_enable_desaturated);
        // Defaults to on when no value is stored.
        useTintedPlateSwitch.setSwitchChecked(PreferenceUtils.getPreferences("PulseThemes").getBoolean("AccentsColorDesaturated", true));
        useTintedPlateSwitch.setOnSwitchCheckedChangedListener(new PreferenceSwitchListener(10));
        view.findViewById(R.id.laf_select_accent_color).setOnClickListener(new settings.ThemeClickListener(this, 1));

        // Each of these is tinted with the new position in onPositionChanged.
        switches = new TintableView[]{darkModeSwitch, followSystemTheme, useTintedPlateSwitch};
    }

    @Override
    public final int getTitleResId() {
        return R.string.theme;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsThemeFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        ThemeHelper.tintViews(newPosition, switches);
    }
}
