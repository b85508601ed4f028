package settings;

import com.solbeto.pulse.R;

/**
 * The settings pages. Each constant is its page's fragment tag, and title the toolbar's title.
 */
public enum PreferenceType {
    SettingsMainFragment(R.string.settings),
    SettingsGeneralFragment(R.string.general),
    SettingsThemeFragment(R.string.theme),
    SettingsNowPlayingFragment(R.string.now_playing_title),
    SettingsAudioFragment(R.string.audio),
    // The widgets page's tag
    SettingsBaseFragment(R.string.widgets),
    SettingsSupportFragment(R.string.support_development),
    SettingsAboutFragment(R.string.about);

    public final int title;

    PreferenceType(int title) {
        this.title = title;
    }
}
