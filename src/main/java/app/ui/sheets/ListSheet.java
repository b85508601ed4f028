package app.ui.sheets;

import app.ui.base.BaseSheet;

/**
 * A sheet listing entries, where a new entry may be added by name.
 */
public abstract class ListSheet extends BaseSheet {

    public interface Callback {
        void addEntry(String input);
    }
}
