package sheets;

import com.solbeto.pulse.R;

import app.ui.listeners.ListenerAdapter;
import app.util.PreferenceUtils;

/**
 * How far the seek buttons jump, 5 to 60 seconds in steps of 5 (NowPlaying/SeekDuration in
 * milliseconds, 10 seconds by default).
 */
public class SeekDurationSheet extends SliderSheet {

    @Override
    public int setUp() {
        slider.setValueFrom(5000);
        slider.setValueTo(60000);
        slider.setStepSize(5000);
        slider.setValue(PreferenceUtils.getPreferences("NowPlaying").getInt("SeekDuration", 10000));
        // Mode 0 labels the value as a duration
        slider.setLabelFormatter(new ListenerAdapter(0));
        return R.string.seek_duration;
    }

    @Override
    public void save(int value) {
        PreferenceUtils.edit("NowPlaying").putInt("SeekDuration", value).apply();
    }
}
