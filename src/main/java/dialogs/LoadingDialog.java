package dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * An indeterminate progress that can't be cancelled, shown while work runs.
 */
public final class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context);
        CircularProgressIndicator indicator = new CircularProgressIndicator(context);
        indicator.setIndeterminate(true);
        setContentView(indicator);
        setCancelable(false);
    }
}
