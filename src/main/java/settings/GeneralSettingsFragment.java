/*
 * Settings page for general options. The two switches show their saved values and get listeners:
 * one uses PreferenceSwitchListener, and the artwork one uses a SwitchListener bound to this page
 * and its context. Two rows open the default tab sheet and the folder screen, and both switches
 * are kept to be tinted on accent changes.
 */
package settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.preference.general.FolderActivity;
import com.solbeto.pulse.views.custom.PreferenceSwitch;

import app.ui.sheets.DefaultTabSheet;
import app.util.PreferenceUtils;
import sheets.PreferenceSwitchListener;
import theming.ThemeHelper;
import tint.TintableView;

/**
 * General settings: remember the previous playlist (read by the playback service), ignore the media
 * store's artwork (read by the artwork loader), the default tab and the library's folders.
 */
public class GeneralSettingsFragment extends SettingsFragment {

    public TintableView[] switches;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_general, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PreferenceSwitch rememberPlaylist = view.findViewById(R.id.general_remember_playlist);
        // Each switch's saved value is applied before its listener is attached, so the initial
        // setting does not run the listener.
        rememberPlaylist.setSwitchChecked(PreferenceUtils.isRememberPreviousPlaylist());
        rememberPlaylist.setOnSwitchCheckedChangedListener(new PreferenceSwitchListener(0));
        // This switch is stored in the inherited settingSwitch field rather than a local, and the
        // SwitchListener below is handed this page.
        settingSwitch = view.findViewById(R.id.general_ignore_artwork);
        settingSwitch.setSwitchChecked(PreferenceUtils.isIgnoreMediaStoreArtwork());
        settingSwitch.setOnSwitchCheckedChangedListener(new SwitchListener(0, this, requireContext()));
        // A new sheet is created on each tap and shown through the parent fragment manager.
        view.findViewById(R.id.general_default_tab).setOnClickListener(v -> new DefaultTabSheet().show(getParentFragmentManager(), "DefaultTabChooser"));
        view.findViewById(R.id.general_folders).setOnClickListener(v -> startActivity(new Intent(requireContext(), FolderActivity.class)));
        // The array decides which switches follow the accent; a new switch must be added here to
        // be tinted.
        switches = new TintableView[]{rememberPlaylist, settingSwitch};
    }

    @Override
    public final int getTitleResId() {
        return R.string.general;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsGeneralFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        // newPosition is the accent color from onAccentChanged, applied to both switches.
        ThemeHelper.tintViews(newPosition, switches);
    }
}
