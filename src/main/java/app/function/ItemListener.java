package app.function;

import app.model.MenuOption;

/**
 * Told the option picked from a context menu.
 */
public interface ItemListener {
    void onItemClick(MenuOption option);
}
