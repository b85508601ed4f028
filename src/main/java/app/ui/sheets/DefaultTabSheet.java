/*
 * Lets the user pick which tab opens first. onViewCreated reads "DefaultTab" from the
 * "GeneralSettings" preferences, checks the matching one of five radio buttons, and gives the save
 * button a ClickHandler holding this sheet and the radio group. The buttons and the save button
 * are stored in fields only there; applyTint then colors them.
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

public class DefaultTabSheet extends BaseSheet {

    public static final int DEFAULT_VALUE = 0;

    public RadioButton[] radioButtons;
    public TintableMaterialButton saveButton;

    public DefaultTabSheet() {
    }

    @Override
    public void applyTint(int color) {
        TintUtils.tintRadioButtons(color, radioButtons);
        saveButton.setTintColor(color);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The default of 10 means that when nothing has been saved, the home button starts
        // checked.
        int defaultTabId = PreferenceUtils.getPreferences("GeneralSettings").getInt("DefaultTab", 10);
        RadioGroup radioGroup = view.findViewById(R.id.radio_button_group);
        // Each tab button is looked up within the radio group, so it must sit inside
        // radio_button_group in the layout.
        RadioButton radioButtonHome = radioGroup.findViewById(R.id.tab_home);
        RadioButton radioButtonLibrary = radioGroup.findViewById(R.id.tab_library);
        RadioButton radioButtonAlbums = radioGroup.findViewById(R.id.tab_albums);
        RadioButton radioButtonArtists = radioGroup.findViewById(R.id.tab_artists);
        RadioButton radioButtonPlaylists = radioGroup.findViewById(R.id.tab_playlist);
        // Stored tab ids: 10 home, 11 library, 12 albums, 13 artists, 14 playlists
        switch (defaultTabId) {
            case 10: {
                radioButtonHome.setChecked(true);
                break;
            }
            case 11: {
                radioButtonLibrary.setChecked(true);
                break;
            }
            case 12: {
                radioButtonAlbums.setChecked(true);
                break;
            }
            case 13: {
                radioButtonArtists.setChecked(true);
                break;
            }
            case 14: {
                radioButtonPlaylists.setChecked(true);
                break;
            }
        }

        this.saveButton = view.findViewById(R.id.default_tab_set_btn);
        saveButton.setOnClickListener(new ClickHandler(21, this, radioGroup));
        // applyTint reads this array and saveButton, so tinting works only after this method has
        // assigned them.
        this.radioButtons = new RadioButton[]{
                radioButtonHome,
                radioButtonLibrary,
                radioButtonAlbums,
                radioButtonArtists,
                radioButtonPlaylists,
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_choose_default_tab, container, false);
    }
}
