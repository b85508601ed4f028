/*
 * Opens widget settings sheets from WidgetsFragment rows. Index 0 shows the play-button action
 * chooser prefilled from saved preferences, and any other index shows the background alpha sheet.
 */
package settings;

import android.view.View;

import com.solbeto.pulse.R;

import app.ui.listeners.ListenerAdapter;
import app.util.PreferenceUtils;
import sheets.AutoPlayActionSheet;
import sheets.WidgetAlphaSheet;

public final class WidgetClickListener implements View.OnClickListener {
    public final int index;

    public final WidgetsFragment owner;

    public WidgetClickListener(WidgetsFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (index == 0) {
            AutoPlayActionSheet bottomSheet = new AutoPlayActionSheet();
            // Title, current value and callback are assigned to the sheet's fields before show, so
            // they are present when it is displayed.
            bottomSheet.title = owner.getString(R.string.widget_play_button_action_chooser_title);
            // 6003 is used as the selected value when no PlayAction is stored.
            bottomSheet.selectedValue = PreferenceUtils.getPreferences("Widgets").getInt("PlayAction", 6003);
            bottomSheet.callback = new ListenerAdapter(7);
            bottomSheet.show(owner.getParentFragmentManager(), "AutoPlayActionChooser");
        }
        else {
            new WidgetAlphaSheet().show(owner.getParentFragmentManager(), "ConfigureWidgetBackgroundAlpha");
        }
    }
}
