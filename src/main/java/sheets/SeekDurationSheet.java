package sheets;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.slider.Slider;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.ui.base.BaseSheet;
import app.ui.listeners.ListenerAdapter;
import app.util.PreferenceUtils;

/**
 * How far the seek buttons jump, 5 to 60 seconds in steps of 5 (NowPlaying/SeekDuration in
 * milliseconds, 10 seconds by default); saving closes the sheet.
 */
public class SeekDurationSheet extends BaseSheet {

    public Slider slider;
    public TintableMaterialButton saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.slider_title)).setText(R.string.seek_duration);
        slider = view.findViewById(R.id.value_slider);
        slider.setValueFrom(5000);
        slider.setValueTo(60000);
        slider.setStepSize(5000);
        slider.setValue(PreferenceUtils.getPreferences("NowPlaying").getInt("SeekDuration", 10000));
        // Mode 0 labels the value as a duration
        slider.setLabelFormatter(new ListenerAdapter(0));
        saveButton = view.findViewById(R.id.slider_save_btn);
        saveButton.setOnClickListener(v -> {
            PreferenceUtils.edit("NowPlaying").putInt("SeekDuration", (int) slider.getValue()).apply();
            dismiss();
        });
    }

    @Override
    public void applyTint(int color) {
        slider.setThumbTintList(ColorStateList.valueOf(color));
        slider.setTrackActiveTintList(ColorStateList.valueOf(color));
        saveButton.setTintColor(color);
    }
}
