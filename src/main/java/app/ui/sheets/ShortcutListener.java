package app.ui.sheets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.service.PMS;

import app.compat.SqlUtils;
import app.player.PlayerConstants;
import settings.SettingsConstants;
import settings.SupportFragment;

/**
 * Handles shortcut clicks: types 0 to 9 each open a fixed link through SqlUtils.openUrl, and any
 * other type sends PMS an ACTION_PLAY intent.
 */
public final class ShortcutListener implements View.OnClickListener {

    /**
     * Any Context works here; case 7 also reads the package name from it, and the default case
     * uses it to start the service.
     */
    public final Context context;
    public final int type;

    public ShortcutListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                Context context4 = this.context;
                SqlUtils.openUrl(context4, "https://GAMEZOP_PARTNER_ID.play.gamezop.com");
                return;
            case 1:
                Context context5 = this.context;
                SqlUtils.openUrl(context5, "https://QUIZZOP_PARTNER_ID.play.quizzop.com");
                return;
            case 2:
                Context aboutFragment = this.context;
                int i = SettingsConstants.defaultValue;
                SqlUtils.openUrl(aboutFragment, "https://github.com/ExampleDev");
                return;
            case 3:
                Context aboutFragment2 = this.context;
                int i2 = SettingsConstants.defaultValue;
                SqlUtils.openUrl(aboutFragment2, "https://www.twitter.com/exampledev");
                return;
            case 4:
                Context aboutFragment3 = this.context;
                int i3 = SettingsConstants.defaultValue;
                SqlUtils.openUrl(aboutFragment3, "https://t.me/ExampleDev");
                return;
            case 5:
                Context aboutFragment4 = this.context;
                int i4 = SettingsConstants.defaultValue;
                SqlUtils.openUrl(aboutFragment4, "https://t.me/ExampleChat");
                return;
            case 6:
                Context aboutFragment5 = this.context;
                int i5 = SettingsConstants.defaultValue;
                SqlUtils.openUrl(aboutFragment5, "https://crwd.in/example-project");
                return;
            case 7:
                Context settingsFragment = this.context;
                int i6 = SupportFragment.defaultValue;
                // The store link is built from the running app's package name, so it follows
                // whatever package id is installed.
                SqlUtils.openUrl(settingsFragment, "https://play.google.com/store/apps/details?id=" + settingsFragment.getPackageName());
                return;
            case 8:
                Context settingsFragment3 = this.context;
                int i8 = SupportFragment.defaultValue;
                SqlUtils.openUrl(settingsFragment3, "https://www.buymeacoffee.com/ExampleDev");
                return;
            case 9:
                Context settingsFragment4 = this.context;
                int i9 = SupportFragment.defaultValue;
                SqlUtils.openUrl(settingsFragment4, "https://paypal.me/ExampleDev");
                return;
            // Any type above 9, or any negative type, ends up here.
            default:
                int tmp = PlayerConstants.DEFAULT_VALUE;
                Intent intent = new Intent(this.context, PMS.class);
                intent.setAction("com.solbeto.pulse.service.PMS.ACTION_PLAY");
                // The play mode goes under PLAY_MODE_KEY; PMS reads it from the intent extras.
                intent.putExtra("com.solbeto.pulse.service.PMS.PLAY_MODE_KEY", 6000);
                this.context.startService(intent);
        }
    }
}
