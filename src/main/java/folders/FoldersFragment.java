/*
 * Keeps a stack of shown lists in the adapter's history. Each list the view model's items emit is
 * pushed and shown, and back pops the top list and shows the one beneath it. show also updates the
 * empty view and enables the back callback only while the stack holds more than one list, so with
 * a single list back goes on to the activity. The view model's kept data is passed to
 * QueueCallbacks kind 6.
 */
package folders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import java.util.List;

import app.lists.FolderListViewModel;
import app.ui.base.BaseFragment;
import app.ui.queue.QueueCallbacks;
import browse.BrowseAdapter;

/**
 * Browses the library by folder: the folders that hold songs (QueueCallbacks kind 6 shows them),
 * then a tapped folder's songs; back returns to the folders.
 */
public final class FoldersFragment extends BaseFragment {
    public BrowseAdapter adapter;
    public TextView emptyView;
    public FolderListViewModel folderList;
    /**
     * The callback starts disabled, so back isn't taken before a second list has been pushed.
     */
    public final OnBackPressedCallback back = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            // It runs only while enabled, so at least two lists are stacked and peek finds one.
            // For example, [root, folder] pops to [root], shows root, and show then disables back.
            adapter.history.pop();
            show(adapter.history.peek());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folders, container, false);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        emptyView = parentView.findViewById(R.id.folders_empty);
        RecyclerView list = parentView.findViewById(R.id.rv_folders);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BrowseAdapter(this);
        list.setAdapter(adapter);
        folderList = getViewModel(FolderListViewModel.class);
        // Observers bound to the view's lifecycle stop when the view is destroyed and start again
        // with a new view.
        folderList.kept.observe(getViewLifecycleOwner(), new QueueCallbacks(6, this, adapter)::accept);
        folderList.items.observe(getViewLifecycleOwner(), songs -> {
            adapter.history.push((List) songs);
            show((List) songs);
        });
        // Tied to the view's lifecycle, the callback is removed along with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), back);
    }

    // Shows a list that the browser opened; back is taken while a list lies below it
    public void show(List items) {
        adapter.showItems(items);
        // An empty list shows the empty view; a non-empty one hides it again.
        showEmptyState(items.isEmpty());
        back.setEnabled(adapter.history.size() > 1);
    }

    public void showEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
