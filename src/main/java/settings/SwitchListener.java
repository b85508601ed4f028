package settings;

import android.content.Context;
import android.widget.CompoundButton;

import com.solbeto.pulse.R;

import app.ui.queue.QueueCallbacks;
import dialogs.ConfirmDialog;

/**
 * The switch of a SettingsFragment: turned off, it applies at once; turned on, it asks first, and
 * QueueCallbacks 7 takes the answer: yes applies, no (cancel or back) turns the switch off again.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final SettingsFragment fragment;
    public final Context context;

    public SwitchListener(int kind, SettingsFragment fragment, Context context) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            SettingsFragment.applySetting(context, false);
            return;
        }
        QueueCallbacks answer = new QueueCallbacks(7, fragment, context);
        ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.ignore_artwork_message));
        dialog.confirmListener = v -> {
            answer.onChanged(true);
            dialog.dismiss();
        };
        dialog.setOnCancelListener(d -> answer.onChanged(false));
        dialog.show();
    }
}
