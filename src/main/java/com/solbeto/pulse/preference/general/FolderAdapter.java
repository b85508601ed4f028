/*
 * Shows the folder chooser's rows and mirrors the chosen state kept elsewhere. Each row gets its
 * folder's last path segment as the title and the full path beneath it. The list is replaced
 * whenever the observed value changes. Once a SelectionHelper has been attached, each bound row is
 * shown highlighted or cleared according to that helper's chosen positions.
 */
package com.solbeto.pulse.preference.general;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import java.io.File;
import java.util.List;

import app.callback.ValueObserver;
import app.list.MutableListAdapter;
import app.listener.ItemListener;
import app.model.PathItem;
import app.selection.SelectableViewHolder;

/**
 * The folder chooser's rows: a folder's name over its path. A click goes to the listener, and a
 * row chosen in selection is highlighted. It shows the folders its view model publishes.
 */
public final class FolderAdapter extends MutableListAdapter<PathItem, FolderAdapter.FolderHolder> implements ValueObserver {

    /**
     * bind turns a path such as /storage/music/Rock into the title Rock with the whole path as
     * subtitle, and File.getName gives an empty title for /.
     */
    public static final class FolderHolder extends SelectableViewHolder<PathItem> {
        public final TextView title, subtitle;

        public FolderHolder(View itemView, ItemListener<PathItem> listener) {
            super(itemView, listener);
            title = itemView.findViewById(R.id.list_item_title);
            subtitle = itemView.findViewById(R.id.list_item_sub_title);
        }

        @Override
        public void bind(PathItem folder) {
            title.setText(new File(folder.path).getName());
            subtitle.setText(folder.path);
        }

        // Text only, rebound with each folder
        @Override
        public void recycle() {
        }
    }

    public final LayoutInflater inflater;
    public final ItemListener<PathItem> listener;
    /**
     * This stays null until a SelectionHelper is built with this adapter, and until then rows bind
     * without any highlight.
     */
    public SelectionHelper selection;

    public FolderAdapter(LayoutInflater inflater, ItemListener<PathItem> listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(inflater.inflate(R.layout.list_item_two_line, parent, false), listener);
    }

    @Override
    public void bindItem(FolderHolder holder, int position) {
        // The highlight is set again on every bind because a recycled holder may still carry the
        // highlight of the row it showed before.
        super.bindItem(holder, position);
        if (selection != null) selection.show(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onChanged(Object folders) {
        // The cast is unchecked, so a list of some other element type fails only where an element
        // is later used as a PathItem.
        setItems((List<PathItem>) folders);
    }
}
