package m;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import app.model.PathItem;
import app.selection.Highlightable;
import b5.FolderAdapter;

/**
 * The chosen rows of the folder chooser, by position. A chosen row is highlighted in tintColor.
 */
public final class SelectionHelper {
    public final RecyclerView recyclerView;
    public final FolderAdapter adapter;
    public final TreeSet<Integer> selected = new TreeSet<>();
    public int tintColor;

    public SelectionHelper(RecyclerView recyclerView, FolderAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        adapter.selection = this;
    }

    public void toggle(int position) {
        if (!selected.remove(position)) selected.add(position);
        show(position);
    }

    // Shows the chosen rows again, as after a new tintColor
    public void refresh() {
        for (int position : selected) show(position);
    }

    public void show(int position) {
        RecyclerView.ViewHolder row = recyclerView.findViewHolderForAdapterPosition(position);
        if (row != null) show((Highlightable) row, position);
    }

    public void show(Highlightable row, int position) {
        if (selected.contains(position)) row.highlight(tintColor);
        else row.clearHighlight();
    }

    // The chosen folders, in list order
    public List<PathItem> getSelected() {
        ArrayList<PathItem> folders = new ArrayList<>(selected.size());
        for (int position : selected) folders.add(adapter.getItem(position));
        return folders;
    }
}
