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
import widget.PulseWidgetProvider;

/**
 * The widget's background alpha, 0-255 (Widgets/BackgroundAlpha, 204 by default); saving updates
 * the widget and closes the sheet.
 */
public class WidgetAlphaSheet extends BaseSheet {

    public Slider slider;
    public TintableMaterialButton saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_slider, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.slider_title)).setText(R.string.widget_background_alpha);
        slider = view.findViewById(R.id.value_slider);
        slider.setValueTo(255);
        slider.setStepSize(1);
        slider.setValue(PreferenceUtils.getPreferences("Widgets").getInt("BackgroundAlpha", 204));
        // Mode 2 labels the value as a whole number
        slider.setLabelFormatter(new ListenerAdapter(2));
        saveButton = view.findViewById(R.id.slider_save_btn);
        saveButton.setOnClickListener(v -> {
            PreferenceUtils.edit("Widgets").putInt("BackgroundAlpha", (int) slider.getValue()).apply();
            PulseWidgetProvider.update(requireContext());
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
