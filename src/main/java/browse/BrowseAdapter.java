/*
 * Adapts the folder browser's mixed list of PathItem folders and Song rows: showItems replaces the
 * rows, and a click on a folder row asks the fragment's folderList to open that path. Each row is
 * a one-line text item.
 */
package browse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.Stack;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.PathItem;
import app.model.Song;
import folders.FoldersFragment;

/**
 * The rows of the folder browser: folders, whose click opens them, and songs. history keeps the
 * lists opened, the library's folders at the bottom.
 */
public final class BrowseAdapter extends MutableListAdapter<Object, BrowseAdapter.RowHolder> {
    public final Stack<List> history = new Stack<>();
    public final FoldersFragment fragment;

    public BrowseAdapter(FoldersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the rows are replaced here; history is left untouched.
     */
    public void showItems(List items) {
        submitList(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform's one-line layout is inflated unattached, because the RecyclerView adds the
        // row itself.
        return new RowHolder(fragment.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    public final class RowHolder extends BaseViewHolder<Object> {
        public final TextView titleView;

        public RowHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(android.R.id.text1);
            // The item is looked up by position at click time, so a reused row opens what it shows
            // now; clicks on song rows do nothing.
            itemView.setOnClickListener(view -> {
                Object item = getItem(getAdapterPosition());
                if (item instanceof PathItem) fragment.folderList.open(((PathItem) item).path);
            });
        }

        @Override
        public void bind(Object item) {
            // A folder shows only its last path segment, for example "/storage/emulated/0/Music"
            // shows "Music"; any other item is cast to Song.
            titleView.setText(item instanceof PathItem ? new File(((PathItem) item).path).getName() : ((Song) item).title);
        }

        @Override
        public void recycle() {
            // A row holds text only, so nothing is pending
        }
    }
}
