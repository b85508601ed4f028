package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import com.solbeto.pulse.R;
import com.solbeto.pulse.service.PMS;
import com.solbeto.pulse.shortcuts.ShortcutsLauncher;

/**
 * A launcher shortcut that plays: kind 0 shuffles all, 1 plays the most played, 2 the recently
 * played songs (play modes 6000 + kind), through ShortcutsLauncher.
 */
public final class ShortcutFactory {

    public final Context context;
    public final int kind;

    public ShortcutFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public ShortcutInfo build() {
        int label = kind == 0 ? R.string.shuffle : kind == 1 ? R.string.shortcut_most_played : R.string.recent;
        Intent intent = new Intent(Intent.ACTION_VIEW, null, context, ShortcutsLauncher.class)
                .putExtra(PMS.PLAY_MODE_KEY, 6000 + kind);
        return new ShortcutInfo.Builder(context, "play_mode_" + kind)
                .setShortLabel(context.getString(label)).setIntent(intent).build();
    }
}
