package settings;

import android.view.View;

import com.solbeto.pulse.activities.ui.SettingsActivity;

/**
 * The settings toolbar's navigation icon: goes back like the back key.
 */
public final class NavigationListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final int kind;

    public NavigationListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
