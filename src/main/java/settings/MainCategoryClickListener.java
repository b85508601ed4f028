/*
 * Maps each category row of the main settings screen to a new settings fragment by its index, then
 * asks the main fragment to show it.
 */
package settings;

import android.view.View;

public final class MainCategoryClickListener implements View.OnClickListener {
    public final int index;
    public final SettingsMainFragment fragment;

    public MainCategoryClickListener(SettingsMainFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0 -> fragment.navigateTo(new settings.GeneralSettingsFragment());
            case 1 -> fragment.navigateTo(new settings.ThemeFragment());
            case 2 -> fragment.navigateTo(new settings.NowPlayingFragment());
            case 3 -> fragment.navigateTo(new settings.AudioSettingsFragment());
            case 4 -> fragment.navigateTo(new settings.WidgetsFragment());
            case 5 -> fragment.navigateTo(new settings.SupportFragment());
            // Index 6, and any value outside 0 to 5, opens the About page.
            default -> fragment.navigateTo(new settings.AboutFragment());
        }
    }
}
