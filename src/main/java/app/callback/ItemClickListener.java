/*
 * Callback for a click on one list row, handed the clicked ListItem.
 */
package app.callback;

import app.model.ListItem;

public interface ItemClickListener {
    void onItemClicked(ListItem item);
}
