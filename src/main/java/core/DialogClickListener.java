package core;

import android.app.Dialog;
import android.view.View;

import com.solbeto.pulse.activities.ui.SplashActivity;

/**
 * The migration dialog's complete button (kind 0, the only one): closes the dialog and lets the
 * start screen go on to playback and the main screen.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final SplashActivity target;
    public final Dialog dialog;

    public DialogClickListener(SplashActivity target, int kind, Dialog dialog) {
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        target.startApp();
    }
}
