package app.model;

/**
 * A main-screen tab: its id, label, stored position and whether it is shown.
 */
public final class NavigationTab {

    public final int id;
    public final String title;
    public final int index;
    public final boolean enabled;

    public NavigationTab(int id, String title, int index, boolean enabled) {
        this.id = id;
        this.title = title;
        this.index = index;
        this.enabled = enabled;
    }
}
