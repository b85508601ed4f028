/*
 * Inflates every layout file under src/main/res/layout with the app theme, finding each one by its
 * R.layout field, then checks one PreferenceSwitch row from the theme settings layout.
 */
package com.solbeto.pulse.views;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.PreferenceSwitch;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithItsCustomViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Pulse));
        int inflated = 0;
        // The app's own layouts, not the libraries'
        for (String file : new File("src/main/res/layout").list()) {
            // The file name without .xml must equal an R.layout field name, or getField throws
            // NoSuchFieldException and the test fails.
            String name = file.replace(".xml", "");
            inflater.inflate(R.layout.class.getField(name).getInt(null), null);
            inflated++;
        }
        // Confirms the loop covered every file; a layout that fails to inflate throws before this
        // point.
        assertEquals(new File("src/main/res/layout").list().length, inflated);
        View theme = inflater.inflate(R.layout.fragment_settings_theme, null);
        // Rows take their label from android:text, and a click on the row flips its switch
        PreferenceSwitch darkMode = theme.findViewById(R.id.laf_enable_dark_mode);
        assertEquals("Dark mode", darkMode.titleView.getText().toString());
        // A click on the row itself, not on the switch, must check the switch, which starts off.
        darkMode.performClick();
        assertEquals(true, darkMode.switchView.isChecked());
    }
}
