/*
 * Replaces the app's dynamic launcher shortcuts with the given list through ShortcutManager.
 */
package shortcuts;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

public final class ShortcutHelper {

    public static void setShortcuts(ShortcutManager manager, List<ShortcutInfo> shortcuts) {
        manager.setDynamicShortcuts(shortcuts);
    }
}
