package settings;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The switch of a SettingsFragment: each change is applied at once.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final SettingsFragment fragment;
    public final Context context;

    public SwitchListener(int kind, SettingsFragment fragment, Context context) {
        this.kind = kind;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SettingsFragment.applySetting(context, isChecked);
    }
}
