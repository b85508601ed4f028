/*
 * Base for setting sheets with one slider. onViewCreated finds the slider, then calls the
 * subclass's setUp to configure it and to get the title resource. The save button passes the
 * slider's value to save and then dismisses. Subclasses such as SeekDurationSheet and
 * WidgetAlphaSheet supply only those two methods.
 */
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

/**
 * A sheet with one slider and a save button; saving stores the value and closes the sheet.
 */
public abstract class SliderSheet extends BaseSheet {

    public Slider slider;
    public TintableMaterialButton saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The slider must be assigned before setUp runs, since setUp configures it.
        slider = view.findViewById(R.id.value_slider);
        ((TextView) view.findViewById(R.id.slider_title)).setText(setUp());
        saveButton = view.findViewById(R.id.slider_save_btn);
        saveButton.setOnClickListener(v -> {
            // Slider values are floats, and the cast drops any fraction; for example, 5000.0 saves
            // as 5000.
            save((int) slider.getValue());
            dismiss();
        });
    }

    // Sets the slider's range, value and label; returns the title
    public abstract int setUp();

    public abstract void save(int value);

    @Override
    public void applyTint(int color) {
        slider.setThumbTintList(ColorStateList.valueOf(color));
        slider.setTrackActiveTintList(ColorStateList.valueOf(color));
        saveButton.setTintColor(color);
    }
}
