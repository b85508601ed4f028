/*
 * Runs one action per type when a view is tapped. Types 0 through 9 each open a fixed web address
 * through SqlUtils.openUrl, and any other value starts the PMS service with its play action.
 * MainMenuSheet passes types 0 and 1, with the sheet's context.
 */
package app.ui.sheets;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.service.PMS;

import app.compat.SqlUtils;

public final class ShortcutListener implements View.OnClickListener {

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
                SqlUtils.openUrl(context, "https://GAMEZOP_PARTNER_ID.play.gamezop.com");
                return;
            case 1:
                SqlUtils.openUrl(context, "https://QUIZZOP_PARTNER_ID.play.quizzop.com");
                return;
            case 2:
                SqlUtils.openUrl(context, "https://github.com/ExampleDev");
                return;
            case 3:
                SqlUtils.openUrl(context, "https://www.twitter.com/exampledev");
                return;
            case 4:
                SqlUtils.openUrl(context, "https://t.me/ExampleDev");
                return;
            case 5:
                SqlUtils.openUrl(context, "https://t.me/ExampleChat");
                return;
            case 6:
                SqlUtils.openUrl(context, "https://crwd.in/example-project");
                return;
            case 7:
                // This store address is built from the running app's package name rather than
                // written out.
                SqlUtils.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                return;
            case 8:
                SqlUtils.openUrl(context, "https://www.buymeacoffee.com/ExampleDev");
                return;
            case 9:
                SqlUtils.openUrl(context, "https://paypal.me/ExampleDev");
                return;
            default:
                // Every type outside 0 to 9, negatives included, reaches this branch. It starts
                // the service on the context given to the constructor, with 6000 put under
                // PLAY_MODE_KEY.
                Intent intent = new Intent(this.context, PMS.class);
                intent.setAction(PMS.ACTION_PLAY);
                intent.putExtra(PMS.PLAY_MODE_KEY, 6000);
                this.context.startService(intent);
        }
    }
}
