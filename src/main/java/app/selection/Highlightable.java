package app.selection;

/**
 * A row that can show itself as selected or dragged, in a given color.
 */
public interface Highlightable {
    void highlight(int color);

    void clearHighlight();
}
