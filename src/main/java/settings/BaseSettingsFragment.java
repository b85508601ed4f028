package settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solbeto.pulse.activities.ui.SettingsActivity;

import app.dispatch.CallbackDispatcher;
import app.theme.ThemeManager;
import app.ui.base.BaseFragment;

/**
 * A page of the settings screen: its tag names its PreferenceType, and onPositionChanged gets the
 * accent color once its views are bound and on each change.
 */
public abstract class BaseSettingsFragment extends BaseFragment {

    // The settings screen the page sits in; null under any other host.
    public SettingsActivity settingsHost;

    public abstract int getTitleResId();

    public abstract String getFragmentTag();

    // Pages without accent-colored views keep this.
    public void onPositionChanged(int newPosition) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SettingsActivity) settingsHost = (SettingsActivity) context;
    }

    /**
     * Pages bind their views in onViewCreated; after it, the page follows the accent.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        setupViews(requireView(), savedInstanceState);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        ThemeManager.accentData.observe(getViewLifecycleOwner(), new CallbackDispatcher(14, this));
    }

    @Override
    public void onAccentChanged(int newColor) {
        onPositionChanged(newColor);
    }
}
