package app.ui.picker;

import com.google.android.material.slider.LabelFormatter;

/**
 * A dialog that picks a value on a slider; the callback writes the slider's label.
 */
public abstract class PickerDialog {

    public interface Callback extends LabelFormatter {
    }
}
