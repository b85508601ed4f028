package app.listener;

/**
 * Told the position of the row picked from a list.
 */
public interface ItemSelectListener {
    void onItemSelected(int position);
}
