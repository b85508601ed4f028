package app.selection;

public interface SelectionListener {

    /**
     * Called when a row click toggles selection at that adapter position.
     */
    void onSelectionToggled(SelectionViewHolder viewHolder, int position);

    /**
     * Called when a MutableListAdapter's list was replaced or cleared.
     */
    void onListChanged();

}
