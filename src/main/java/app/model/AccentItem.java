package app.model;

/**
 * A preset accent color of the accent chooser.
 */
public final class AccentItem {

    public final int color;

    public AccentItem(int color) {
        this.color = color;
    }
}
