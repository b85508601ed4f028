package settings;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.solbeto.pulse.views.custom.PreferenceSwitch;

import app.util.PreferenceUtils;

/**
 * A settings page whose switch SwitchListener applies (turning it on once confirmed): ignoring the
 * media store's artwork also empties Glide's memory cache, so the art shown reloads under the new
 * rule.
 */
public abstract class SettingsFragment extends BaseSettingsFragment {

    public PreferenceSwitch settingSwitch;

    public static void applySetting(Context context, boolean ignoreMediaStoreArtwork) {
        PreferenceUtils.edit("GeneralSettings").putBoolean("IgnoreMediaStoreArtwork", ignoreMediaStoreArtwork).apply();
        Glide.get(context).clearMemory();
    }
}
