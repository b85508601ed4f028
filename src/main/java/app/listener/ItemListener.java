package app.listener;

/**
 * The source of a list whose rows can be clicked, long-pressed, dragged to another place and
 * swiped away.
 */
public interface ItemListener<D> {
    void onItemClick(int position);

    void onItemLongClick(int position);

    void onItemMoved(int from, int to);

    void onItemDismissed(int position, D item);
}
