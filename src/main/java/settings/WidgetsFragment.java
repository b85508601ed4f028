/*
 * Builds the widget settings page with two rows, each wired to WidgetClickListener. Index 0 opens
 * the play action chooser and index 1 the background alpha sheet. It keeps no switches and defines
 * no onPositionChanged of its own.
 */
package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;

public class WidgetsFragment extends BaseSettingsFragment {

    public static final int defaultValue = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_widgets, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Any index other than 0 opens the alpha sheet, so only 0 and 1 are needed here.
        view.findViewById(R.id.widget_play_action_picker).setOnClickListener(new settings.WidgetClickListener(this, 0));
        view.findViewById(R.id.widget_background_alpha_chooser).setOnClickListener(new settings.WidgetClickListener(this, 1));
    }

    @Override
    public final int getTitleResId() {
        return R.string.widgets;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsBaseFragment";
    }

}
