package app.ui.picker;

/**
 * A dialog that picks a value on a slider; the callback writes the slider's label.
 */
public abstract class PickerDialog {

    public interface Callback {
        String formatLabel(float value);
    }
}
