/*
 * Bottom sheet that lists the now playing styles as radio buttons, with the stored index checked.
 * A new pick saves the index and dismisses the sheet. addChoices builds buttons with consecutive
 * ids and is shared with AutoPlayActionSheet.
 */
package sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbeto.pulse.R;

import app.theme.TintUtils;
import app.ui.base.BaseSheet;
import app.util.PreferenceUtils;

/**
 * Chooses the now playing screen's style (NowPlaying/NowPlayingStyle, the index of
 * R.array.now_playing_styles); a choice is saved and closes the sheet.
 */
public class NowPlayingStyleSheet extends BaseSheet {

    public RadioButton[] radioButtons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_choice_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.choice_title)).setText(R.string.now_playing_style);
        RadioGroup group = view.findViewById(R.id.radio_button_group);
        String[] styles = getResources().getStringArray(R.array.now_playing_styles);
        int style = PreferenceUtils.getPreferences("NowPlaying").getInt("NowPlayingStyle", 0);
        // Ids start at 1, so a button's id is its index plus one: a stored style 0 checks id 1,
        // and picking id 3 stores 2.
        radioButtons = addChoices(group, styles, 1);
        // Checking before the listener is set means the preselection is not saved and does not
        // dismiss the sheet.
        group.check(style + 1);
        group.setOnCheckedChangeListener((g, id) -> {
            PreferenceUtils.edit("NowPlaying").putInt("NowPlayingStyle", id - 1).apply();
            dismiss();
        });
    }

    // A radio button for each name, in order, with ids from firstId up
    public static RadioButton[] addChoices(RadioGroup group, String[] names, int firstId) {
        // The returned array keeps the order of names and is kept for applyTint. An empty names
        // array adds no views and returns an empty array.
        RadioButton[] buttons = new RadioButton[names.length];
        for (int i = 0; i < names.length; i++) {
            buttons[i] = new RadioButton(group.getContext());
            buttons[i].setId(firstId + i);
            buttons[i].setText(names[i]);
            group.addView(buttons[i]);
        }
        return buttons;
    }

    @Override
    public void applyTint(int color) {
        TintUtils.tintRadioButtons(color, radioButtons);
    }
}
