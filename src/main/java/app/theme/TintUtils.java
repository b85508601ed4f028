/*
 * Wraps one color in a single-color state list and sets it as the button tint of every radio
 * button in the array.
 */
package app.theme;

import android.content.res.ColorStateList;
import android.widget.RadioButton;

import androidx.core.widget.CompoundButtonCompat;

public final class TintUtils {

    public static void tintRadioButtons(int color, RadioButton[] buttons) {
        ColorStateList tint = ColorStateList.valueOf(color);
        for (RadioButton button : buttons) CompoundButtonCompat.setButtonTintList(button, tint);
    }
}
