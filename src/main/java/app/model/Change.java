package app.model;

/**
 * One edit of a list: type 1 add, 2 update, 3 remove (item at position) or 4 move (position to
 * toPosition, no item). util.EnumOrdinals maps a type to its ordinal 0 to 3.
 */
public final class Change<T> {

    public final int type;
    public final T item;
    public final int position;
    public final int toPosition;

    public Change(int type, T item, int position, int toPosition) {
        this.type = type;
        this.item = item;
        this.position = position;
        this.toPosition = toPosition;
    }
}
