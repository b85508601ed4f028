/*
 * One entry of a context menu; an ItemListener is handed the whole option when it is picked.
 */
package app.model;

public final class MenuOption {

    public final int id;
    public final CharSequence title;
    // 0 for no icon.
    public final int iconRes;

    public MenuOption(int id, CharSequence title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
