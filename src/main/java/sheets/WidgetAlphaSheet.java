package sheets;

import com.solbeto.pulse.R;

import app.ui.listeners.ListenerAdapter;
import app.util.PreferenceUtils;
import widget.PulseWidgetProvider;

/**
 * The widget's background alpha, 0-255 (Widgets/BackgroundAlpha, 204 by default); saving updates
 * the widget.
 */
public class WidgetAlphaSheet extends SliderSheet {

    @Override
    public int setUp() {
        slider.setValueTo(255);
        slider.setStepSize(1);
        slider.setValue(PreferenceUtils.getPreferences("Widgets").getInt("BackgroundAlpha", 204));
        // Mode 2 labels the value as a whole number
        slider.setLabelFormatter(new ListenerAdapter(2));
        return R.string.widget_background_alpha;
    }

    @Override
    public void save(int value) {
        PreferenceUtils.edit("Widgets").putInt("BackgroundAlpha", value).apply();
        PulseWidgetProvider.update(requireContext());
    }
}
