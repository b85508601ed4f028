/*
 * Checks three sheets shown on a plain activity under the tag "sheet". One test checks that an
 * open sheet follows an accent change. Another checks that save buttons store the checked choice
 * and that closing removes the tagged fragment. The last checks how the context menu lays out its
 * groups, marks the selected option and passes on the picked one.
 */
package app.ui.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.solbeto.pulse.R;

import app.compat.SqlUtils;
import app.model.MenuCategory;
import app.model.MenuOption;
import app.theme.ThemeManager;
import app.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SheetsTest {

    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    <T extends app.ui.base.BaseSheet> T show(T sheet) {
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void accentChangeRetintsAnOpenSheet() {
        DarkThemeSheet sheet = show(new DarkThemeSheet());
        // The save button starts tinted with the current accent; notifying a new accent retints
        // the sheet while it is still open.
        assertEquals(ThemeManager.accentColor, sheet.saveButton.getBackgroundTintList().getDefaultColor());
        ThemeManager.accentColor = 0xFF00C853;
        ThemeManager.notifyAccentChanged();
        assertEquals(0xFF00C853, sheet.saveButton.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void saveButtonsStoreTheCheckedChoiceAndClose() {
        DarkThemeSheet darkTheme = show(new DarkThemeSheet());
        ((RadioButton) darkTheme.getView().findViewById(R.id.radio_btn_dark_theme_pure_black)).setChecked(true);
        darkTheme.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getInt defaults to 0 here, so 636 can only come from the save; the null lookup shows the
        // sheet closed.
        assertEquals(636, PreferenceUtils.getPreferences("PulseThemes").getInt("DarkThemeId", 0));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));

        DefaultTabSheet defaultTab = show(new DefaultTabSheet());
        ((RadioButton) defaultTab.getView().findViewById(R.id.tab_artists)).setChecked(true);
        defaultTab.saveButton.performClick();
        assertEquals(13, PreferenceUtils.getPreferences("GeneralSettings").getInt("DefaultTab", 0));
    }

    @Test
    public void contextMenuShowsItsGroupsMarksTheSelectedAndHandsOnThePicked() {
        List<MenuOption> picked = new ArrayList<>();
        MenuOption title = new MenuOption(1, "Title", 0), year = new MenuOption(2, "Year", 0);
        // The last argument, 2, is the id of the selected option, Year.
        ContextMenuSheet sheet = show(new ContextMenuSheet("Sort", Arrays.asList(new MenuCategory("By", Arrays.asList(title, year)),
                new MenuCategory("", Arrays.asList(new MenuOption(3, "Reverse", 0)))), picked::add, 2));
        // The title, one header and three options
        LinearLayout root = sheet.requireView().findViewById(R.id.context_menu_root);
        // The category with an empty name gets no header, so the children are the title, "By",
        // Title, Year and Reverse: Year sits at index 3, tinted with the accent at 0.2 alpha.
        assertEquals(5, root.getChildCount());
        assertEquals(root.getChildAt(3), sheet.selectedItemView);
        assertEquals(SqlUtils.withAlpha(ThemeManager.accentColor, 0.2f), sheet.selectedItemView.getBackgroundTintList().getDefaultColor());
        // Child 2 is Title; clicking it hands that option to the listener and closes the sheet.
        root.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(title), picked);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sheet"));
    }
}
