/*
 * Bottom sheet with a text field for the sleep timer minutes. The sheet watches its own field:
 * each edit revalidates the text, sets inputValid, and shows or clears the layout's error. The
 * save button's DialogClickListener receives the field and the stored minutes.
 */
package sheets;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.ui.base.BaseSheet;
import app.ui.queue.DialogClickListener;
import app.util.PreferenceUtils;

/**
 * The sleep timer's duration in minutes (Audio/SleepTimerDuration, 30 by default). Only a whole
 * number of 1 to 9999 minutes is valid; DialogClickListener kind 2 saves it and closes the sheet.
 */
public class SleepTimerSheet extends BaseSheet implements TextWatcher {

    public boolean inputValid;
    public TextInputLayout inputLayout;
    public TintableMaterialButton saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_sleep_timer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        int minutes = PreferenceUtils.getPreferences("Audio").getInt("SleepTimerDuration", 30);
        // inputLayout is assigned before the watcher is added, because afterTextChanged sets the
        // error on it.
        inputLayout = view.findViewById(R.id.sleep_timer_input_layout);
        TextInputEditText input = view.findViewById(R.id.sleep_timer_input);
        // The watcher is added before setText, so the stored value is validated at once; for
        // example, the default 30 passes and inputValid starts true.
        input.addTextChangedListener(this);
        input.setText(String.valueOf(minutes));
        saveButton = view.findViewById(R.id.sleep_timer_save_btn);
        saveButton.setOnClickListener(new DialogClickListener(this, input, minutes));
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The pattern allows any leading zeros, then a nonzero digit, then up to three more
        // digits. "0045" and "9999" pass; "0", "10000", "" and "1.5" fail.
        inputValid = text.toString().matches("0*[1-9]\\d{0,3}");
        inputLayout.setError(inputValid ? null : getString(R.string.sleep_timer_invalid));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void applyTint(int color) {
        saveButton.setTintColor(color);
    }
}
