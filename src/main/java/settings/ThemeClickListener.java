/*
 * Opens one of two theme dialogs from a ThemeFragment row: index 0 shows the dark theme sheet, and
 * any other index shows the accent picker. Both are shown on the fragment's parent fragment
 * manager, under distinct tags.
 */
package settings;

import android.view.View;

import app.ui.sheets.DarkThemeSheet;
import app.ui.dialog.AccentPickerDialog;

public final class ThemeClickListener implements View.OnClickListener {
    public final int index;
    public final ThemeFragment owner;

    public ThemeClickListener(ThemeFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (index == 0) {
            new DarkThemeSheet().show(owner.getParentFragmentManager(), "DarkThemeChooser");
        }
        else {
            new AccentPickerDialog().show(owner.getParentFragmentManager(), "PresetAccentsChooser");
        }
    }
}
