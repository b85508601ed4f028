package app.ui;

import android.view.MenuItem;

/**
 * Handles an options menu item posted through SwitchRunnable opcode 4.
 */
public interface OptionsMenuDelegate {
    void handleMenuItem(MenuItem item);
}
