/*
 * Fills the tracks list from SortableSongListViewModel's items through CallbackDispatcher 22, with
 * this fragment as the adapter's ItemCallback: a row tap replaces the queue with the shown list,
 * starting at that row, and an options tap opens SongMenu for the row's song.
 */
package app.ui.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import app.dispatch.CallbackDispatcher;
import app.lists.SortableSongListViewModel;
import app.selection.OptionsListAdapter;
import app.ui.base.BaseFragment;
import callback.ItemCallback;
import menus.SongMenu;
import playback.QueueManager;

/**
 * The library page: the library's tracks in the stored order, where a tap plays the list from that
 * track; a click on its shuffle item (CallbackDispatcher.onItemClicked) shuffles the whole library.
 */
public final class LibraryFragment extends BaseFragment implements ItemCallback {

    public OptionsListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library, container, false);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        RecyclerView tracksView = parentView.findViewById(R.id.library_tracks);
        // The adapter is kept in a field because both click callbacks read its items.
        tracksView.setAdapter(adapter = new OptionsListAdapter(getLayoutInflater(), this));
        getViewModel(SortableSongListViewModel.class).items.observe(getViewLifecycleOwner(), new CallbackDispatcher(22, adapter));
        // A new dispatcher of kind 0 is made on each click, with null as its item.
        parentView.findViewById(R.id.library_shuffle).setOnClickListener(v -> new CallbackDispatcher(0, this).onItemClicked(null));
    }

    @Override
    public void onItemClick(int position) {
        // position indexes adapter.items, so the queue starts at the tapped row of the list as it
        // is currently shown.
        QueueManager.Holder.INSTANCE.replaceQueue(position, adapter.items);
    }

    @Override
    public void onItemOptionsClick(int position) {
        SongMenu.show(requireActivity(), adapter.getItem(position));
    }
}
