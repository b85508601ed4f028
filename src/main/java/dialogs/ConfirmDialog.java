package dialogs;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks to confirm an action. The confirm listener does the action and closes the dialog itself;
 * Cancel and back cancel it.
 */
public final class ConfirmDialog extends AlertDialog {

    public View.OnClickListener confirmListener;

    public ConfirmDialog(Context context, CharSequence message) {
        super(context);
        setMessage(message);
        // Cancel counts as back: the cancel listener hears both
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set on the button itself, so a click doesn't close the dialog before the listener runs
        getButton(BUTTON_POSITIVE).setOnClickListener(confirmListener);
    }
}
