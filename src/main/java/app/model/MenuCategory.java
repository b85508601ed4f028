package app.model;

import java.util.List;

/**
 * A titled group of options in a context menu; an empty title shows no header.
 */
public final class MenuCategory {

    public final String title;
    public final List<MenuOption> items;

    public MenuCategory(String title, List<MenuOption> items) {
        this.title = title;
        this.items = items;
    }
}
