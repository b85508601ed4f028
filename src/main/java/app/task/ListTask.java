package app.task;

import app.model.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds a list's rows off the main thread: one row of type 0 for each element; null gives none.
 */
public final class ListTask implements Callable<List<ListItem>> {
    public final List<?> data;

    public ListTask(List<?> data) {
        this.data = data;
    }

    @Override
    public List<ListItem> call() {
        ArrayList<ListItem> rows = new ArrayList<>();
        if (data != null) for (Object item : data) rows.add(new ListItem(0, item));
        return rows;
    }
}
