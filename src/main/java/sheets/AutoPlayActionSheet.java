/*
 * Bottom sheet that lists the widget play modes as radio buttons. Picking one stores it under
 * Widgets/PlayAction, redraws the placed widgets through PulseWidgetProvider.update, and dismisses
 * the sheet. title, selectedValue and callback are read in onCreateDialog and onViewCreated, so
 * they are set before the sheet is shown.
 */
package sheets;

import android.app.Dialog;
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
import dialogs.AppBottomSheetDialog;
import widget.PulseWidgetProvider;

/**
 * Chooses the play mode of the widget's play button (Widgets/PlayAction, 6000-6003); a choice is
 * saved, updates the widget and closes the sheet. callback sets up the sheet's behavior.
 */
public class AutoPlayActionSheet extends BaseSheet {

    public String title;
    public int selectedValue;
    public AppBottomSheetDialog.BehaviorCallback callback;
    public RadioButton[] radioButtons;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppBottomSheetDialog(requireContext(), callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_choice_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.choice_title)).setText(title);
        RadioGroup group = view.findViewById(R.id.radio_button_group);
        // Ids start at 6000, so the first mode's button has id 6000 and the fourth has 6003, and
        // the checked id itself is the value that gets stored.
        radioButtons = NowPlayingStyleSheet.addChoices(group, getResources().getStringArray(R.array.widget_play_actions), 6000);
        // The initial check happens before the listener is attached, so preselecting the stored
        // mode neither saves it again nor closes the sheet.
        group.check(selectedValue);
        group.setOnCheckedChangeListener((g, id) -> {
            PreferenceUtils.edit("Widgets").putInt("PlayAction", id).apply();
            PulseWidgetProvider.update(requireContext());
            dismiss();
        });
    }

    @Override
    public void applyTint(int color) {
        TintUtils.tintRadioButtons(color, radioButtons);
    }
}
