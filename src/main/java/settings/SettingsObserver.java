/*
 * Turns a LiveValue change on the settings screen into UI: a toast for a message id, or a Boolean
 * that shows or dismisses the activity's loading dialog.
 */
package settings;

import com.solbeto.pulse.activities.ui.SettingsActivity;

import app.callback.ValueObserver;
import app.util.ListUtils2;
import dialogs.LoadingDialog;

/**
 * Kind 0 shows or closes the settings screen's loading dialog, any other kind shows a toast.
 */
public final class SettingsObserver implements ValueObserver {

    public final SettingsActivity activity;
    public final int kind;

    public SettingsObserver(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) return;
        if (kind != 0) {
            ListUtils2.showToast((Integer) value);
        } else if ((Boolean) value) {
            // The dialog is created on the first show and kept on the activity, so a later false
            // dismisses that same instance.
            if (activity.dialog == null) activity.dialog = new LoadingDialog(activity);
            activity.dialog.show();
        } else if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }
}
