/*
 * Builds the now-playing settings page. It inflates the layout, reads the current values from the
 * NowPlaying preferences into its switches, and attaches NowPlayingClickListener with a distinct
 * index to each clickable row. The seek-duration row is enabled only while seek buttons are on,
 * and the seek switch's listener receives that row so the two stay in step. Public fields are
 * shared with the listeners: lyricsPathView is set when the lyrics sheet is built, selectedIndex
 * tints that sheet's buttons, and directoryPickerLauncher delivers folder-picker results.
 */
package settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.PreferenceSwitch;
import com.solbeto.pulse.views.custom.SettingsSelectableView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dispatch.CallbackDispatcher;
import app.util.PreferenceUtils;
import sheets.PreferenceSwitchListener;
import theming.ThemeHelper;
import tint.TintableView;
import toggle.SeekEnablerListener;

public class NowPlayingFragment extends BaseSettingsFragment {

    public static final int defaultValue = 0;
    /**
     * Last position passed to onPositionChanged; it stays 0 until the first call.
     */
    public int selectedIndex;
    public TintableView[] switches;
    /**
     * Null until the lyrics directory sheet is first opened; LyricsDirectoryClickListener writes
     * to it when clearing.
     */
    public MaterialTextView lyricsPathView;
    /**
     * Registered during field initialisation because activity result launchers must be registered
     * before the fragment is started.
     */
    public final ActivityResultLauncher<Intent> directoryPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(21, this));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_now_playing, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.now_playing_screen_style).setOnClickListener(new settings.NowPlayingClickListener(this, 0));
        view.findViewById(R.id.now_playing_album_cover_corner_radius).setOnClickListener(new settings.NowPlayingClickListener(this, 1));

        PreferenceSwitch npSeekButtonsSwitch = view.findViewById(R.id.np_enable_seek_buttons);
        SettingsSelectableView npSeekDurationPref = view.findViewById(R.id.now_playing_seek_duration_selector);
        boolean seekButtonsEnabled = PreferenceUtils.getPreferences("NowPlaying").getBoolean("SeekButtonsEnabled", false);
        npSeekButtonsSwitch.setSwitchChecked(seekButtonsEnabled);
        // The initial enabled state mirrors the saved flag, which defaults to off.
        npSeekDurationPref.setEnabled(seekButtonsEnabled);
        npSeekButtonsSwitch.setOnSwitchCheckedChangedListener(new SeekEnablerListener(npSeekDurationPref, 2));
        npSeekDurationPref.setOnClickListener(new settings.NowPlayingClickListener(this, 2));

        SettingsSelectableView lyricsDirPref = view.findViewById(R.id.lyrics_directory_selector);
        lyricsDirPref.setOnClickListener(new settings.NowPlayingClickListener(this, 3));

        PreferenceSwitch nowPlayingFormatEnabler = view.findViewById(R.id.now_playing_track_info_enabler);
        nowPlayingFormatEnabler.setSwitchChecked(PreferenceUtils.getPreferences("NowPlaying").getBoolean("ShowFormatText", true));
        nowPlayingFormatEnabler.setOnSwitchCheckedChangedListener(new PreferenceSwitchListener(8));
        // Only these two switches are recoloured on position changes; the clickable rows are not
        // in this array.
        this.switches = new TintableView[]{npSeekButtonsSwitch, nowPlayingFormatEnabler};
    }

    @Override
    public final int getTitleResId() {
        return R.string.now_playing_title;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsNowPlayingFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        this.selectedIndex = newPosition;
        ThemeHelper.tintViews(newPosition, switches);
    }
}
