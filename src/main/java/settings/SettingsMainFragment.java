/*
 * Shows the top-level settings list and turns each category row into navigation.
 * MainCategoryClickListener picks a fragment from the row index and calls navigateTo, which hands
 * the fragment to the hosting activity. The indices 0 to 6 here must match the switch order in
 * that listener, because the index alone decides which page opens. The rows are kept in
 * categoryViews so a theme position change can restyle all of them.
 */
package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.ui.SettingsActivity;
import com.solbeto.pulse.views.custom.CategoryView;

import styled.StyledView;
import theming.ThemeHelper;

public class SettingsMainFragment extends BaseSettingsFragment {

    public static final int defaultValue = 0;
    public StyledView[] categoryViews;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_main, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        CategoryView generalSettings = view.findViewById(R.id.generalSettings);
        generalSettings.setOnClickListener(new MainCategoryClickListener(this, 0));

        CategoryView themeSettings = view.findViewById(R.id.themeSettings);
        themeSettings.setOnClickListener(new MainCategoryClickListener(this, 1));

        CategoryView nowPlayingSettings = view.findViewById(R.id.nowPlayingSettings);
        nowPlayingSettings.setOnClickListener(new MainCategoryClickListener(this, 2));

        CategoryView audioSettings = view.findViewById(R.id.audioSettings);
        audioSettings.setOnClickListener(new MainCategoryClickListener(this, 3));

        CategoryView widgetSettings = view.findViewById(R.id.widgetSettings);
        widgetSettings.setOnClickListener(new MainCategoryClickListener(this, 4));

        CategoryView supportDev = view.findViewById(R.id.donationSettings);
        supportDev.setOnClickListener(new MainCategoryClickListener(this, 5));

        CategoryView aboutApp = view.findViewById(R.id.aboutSettings);
        aboutApp.setOnClickListener(new MainCategoryClickListener(this, 6));
        // Kept in the same order as the listener indices; onPositionChanged refreshes every entry.
        categoryViews = new StyledView[]{generalSettings, themeSettings, nowPlayingSettings, audioSettings, widgetSettings, supportDev, aboutApp};
    }

    @Override
    public final int getTitleResId() {
        return R.string.settings;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsMainFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        // newPosition is not passed on here; only a refresh of the stored rows is requested.
        ThemeHelper.refreshViews(categoryViews);
    }

    /**
     * Does nothing unless the inherited host is a SettingsActivity; a null host also fails the
     * instanceof check, so the new fragment is dropped.
     */
    public final void navigateTo(BaseSettingsFragment fragment) {
        if (settingsHost instanceof SettingsActivity) {
            settingsHost.showFragment(fragment);
        }
    }
}
