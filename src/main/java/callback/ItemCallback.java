package callback;

/**
 * Clicks on a list row: the row itself, or its options button.
 */
public interface ItemCallback {
    void onItemClick(int position);

    void onItemOptionsClick(int position);
}
