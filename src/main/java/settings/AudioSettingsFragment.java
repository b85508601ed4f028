/*
 * Settings page for the sleep timer. The switch shows the saved setting and saves changes through
 * PreferenceSwitchListener, and the duration row opens a sheet. The switch is kept so accent
 * changes can tint it.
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
import sheets.SleepTimerSheet;
import theming.ThemeHelper;
import tint.TintableView;

/**
 * Audio settings: the sleep timer and its duration, both read by the playback service.
 */
public class AudioSettingsFragment extends BaseSettingsFragment {

    public TintableView[] switches;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_audio, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PreferenceSwitch sleepTimer = view.findViewById(R.id.audio_sleep_timer);
        // The saved state is set before the listener is attached, so setting it does not run the
        // listener.
        sleepTimer.setSwitchChecked(PreferenceUtils.isSleepTimerEnabled());
        sleepTimer.setOnSwitchCheckedChangedListener(new PreferenceSwitchListener(2));
        // A new sheet is created on each tap and shown through the parent fragment manager under a
        // fixed tag.
        view.findViewById(R.id.audio_sleep_timer_duration).setOnClickListener(v -> new SleepTimerSheet().show(getParentFragmentManager(), "SleepTimerDuration"));
        // Only views in this array are tinted when the accent changes.
        switches = new TintableView[]{sleepTimer};
    }

    @Override
    public final int getTitleResId() {
        return R.string.audio;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsAudioFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        // newPosition here is the accent color, passed on from onAccentChanged in
        // BaseSettingsFragment.
        ThemeHelper.tintViews(newPosition, switches);
    }
}
