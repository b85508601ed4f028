package app.model;

/**
 * One row of a built list: type tells the row's kind, item is what it shows.
 */
public final class ListItem {

    public final int type;
    public final Object item;

    public ListItem(int type, Object item) {
        this.type = type;
        this.item = item;
    }
}
