/*
 * Offers three dark themes as radio buttons. onViewCreated checks the button matching the id
 * stored under "DarkThemeId" in the "PulseThemes" preferences. It then gives the save button a
 * ClickHandler that holds this sheet and the radio group. applyTint colors the three buttons and
 * the save button; both fields are assigned only in onViewCreated.
 */
package app.ui.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.theme.TintUtils;
import app.ui.base.BaseSheet;
import app.util.PreferenceUtils;
import app.ui.handlers.ClickHandler;

public class DarkThemeSheet extends BaseSheet {

    public static final int DEFAULT_VALUE = 0;

    public RadioButton[] radioButtons;
    public TintableMaterialButton saveButton;

    public DarkThemeSheet() {
    }

    @Override
    public void applyTint(int color) {
        TintUtils.tintRadioButtons(color, radioButtons);
        saveButton.setTintColor(color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With nothing stored, the default 616 checks the gray button. A stored value other than
        // 616, 626 or 636 matches no case and leaves every button unchecked.
        int themeId = PreferenceUtils.getPreferences("PulseThemes")
                .getInt("DarkThemeId", 616);

        RadioGroup radioGroup = view.findViewById(R.id.radio_button_group);
        // The buttons are looked up inside the group, so the layout must place them under
        // radio_button_group.
        RadioButton radioButtonGray = radioGroup.findViewById(R.id.radio_btn_dark_theme_gray);
        RadioButton radioButtonKinda = radioGroup.findViewById(R.id.radio_btn_dark_theme_kinda);
        RadioButton radioButtonPureBlack = radioGroup.findViewById(R.id.radio_btn_dark_theme_pure_black);
        // Stored dark theme ids: 616 gray, 626 kinda, 636 pure black
        switch (themeId) {
            case 616:
                radioButtonGray.setChecked(true);
                break;
            case 626:
                radioButtonKinda.setChecked(true);
                break;
            case 636:
                radioButtonPureBlack.setChecked(true);
                break;
        }

        this.saveButton = view.findViewById(R.id.choose_theme_set_btn);
        saveButton.setOnClickListener(new ClickHandler(20, this, radioGroup));
        // The array order matches the switch above, and applyTint reads it together with
        // saveButton.
        this.radioButtons = new RadioButton[]{
                radioButtonGray,
                radioButtonKinda,
                radioButtonPureBlack
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_chose_dark_theme, container, false);
    }
}
