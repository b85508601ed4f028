package app.ui.handlers;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import app.listener.ItemSelectListener;
import app.model.MenuOption;
import app.ui.base.BaseSheet;
import app.ui.sheets.ContextMenuSheet;
import app.theme.ThemeManager;
import app.util.PreferenceUtils;

/**
 * Click listener whose kind selects the work: 11 selects a row, 20 and 21 save a sheet's radio
 * choice and close it, 22 hands a context menu option to the menu's listener and closes it.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object argument;

    public ClickHandler(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11: {
                // The row's position at click time
                ((ItemSelectListener) argument).onItemSelected(((RecyclerView.ViewHolder) target).getAdapterPosition());
                break;
            }
            case 20: {
                // Dark theme ids: 616 gray, 626 kinda, 636 pure black
                int checked = ((RadioGroup) argument).getCheckedRadioButtonId();
                int themeId = checked == R.id.radio_btn_dark_theme_kinda ? 626 : checked == R.id.radio_btn_dark_theme_pure_black ? 636 : 616;
                PreferenceUtils.getPreferences("PulseThemes").edit().putInt("DarkThemeId", themeId).apply();
                ((BaseSheet) target).dismiss();
                // In night mode the screen takes it at once, the screens behind it when shown again
                if (ThemeManager.isNightMode()) ((BaseSheet) target).requireActivity().recreate();
                break;
            }
            case 21: {
                // Tab ids: 10 home, 11 library, 12 albums, 13 artists, 14 playlists
                int checked = ((RadioGroup) argument).getCheckedRadioButtonId();
                int tabId = checked == R.id.tab_library ? 11 : checked == R.id.tab_albums ? 12
                        : checked == R.id.tab_artists ? 13 : checked == R.id.tab_playlist ? 14 : 10;
                PreferenceUtils.getPreferences("GeneralSettings").edit().putInt("DefaultTab", tabId).apply();
                ((BaseSheet) target).dismiss();
                break;
            }
            default: {
                ContextMenuSheet sheet = (ContextMenuSheet) target;
                sheet.listener.onItemClick((MenuOption) argument);
                sheet.dismiss();
                break;
            }
        }
    }
}
