package toggle;

import android.view.View;
import android.widget.CompoundButton;

import app.util.PreferenceUtils;

/**
 * The seek buttons switch: saves it, and the seek duration row is enabled only while it is on.
 */
public final class SeekEnablerListener implements CompoundButton.OnCheckedChangeListener {

    public final View durationView;
    public final int kind;

    public SeekEnablerListener(View durationView, int kind) {
        this.durationView = durationView;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PreferenceUtils.edit("NowPlaying").putBoolean("SeekButtonsEnabled", isChecked).apply();
        durationView.setEnabled(isChecked);
    }
}
