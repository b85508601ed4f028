package com.solbeto.pulse.preference.general;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import app.callback.ValueObserver;
import app.model.PathItem;
import app.selection.Highlightable;

/**
 * The chosen rows of the folder chooser, by position. A chosen row is highlighted in tintColor.
 * The stored folders (app.ui.BlacklistViewModel's) come chosen.
 */
public final class SelectionHelper implements ValueObserver {
    public final RecyclerView recyclerView;
    public final FolderAdapter adapter;
    public final TreeSet<Integer> selected = new TreeSet<>();
    // The stored folders with their row ids, by path
    public final HashMap<String, PathItem> stored = new HashMap<>();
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

    // The chosen folders not stored yet, in list order
    public List<PathItem> getSelected() {
        ArrayList<PathItem> folders = new ArrayList<>(selected.size());
        for (int position : selected)
            if (!stored.containsKey(adapter.getItem(position).path)) folders.add(adapter.getItem(position));
        return folders;
    }

    // The stored folders whose rows are not chosen
    public List<PathItem> getUnselected() {
        ArrayList<PathItem> folders = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++)
            if (!selected.contains(position) && stored.containsKey(adapter.getItem(position).path))
                folders.add(stored.get(adapter.getItem(position).path));
        return folders;
    }

    // The stored folders, read after the rows: their rows are chosen
    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object folders) {
        for (PathItem folder : (List<PathItem>) folders) stored.put(folder.path, folder);
        for (int position = 0; position < adapter.getItemCount(); position++)
            if (stored.containsKey(adapter.getItem(position).path)) selected.add(position);
        refresh();
    }
}
