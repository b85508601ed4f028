/*
 * Base activity for standard playlist screens. initRecyclerView creates the OptionsListAdapter
 * that the actions, option clicks and playback all read. onSetup wires the view model's items to
 * that adapter through CallbackDispatcher 22. For live-source view models, it also sends the
 * source's later changes to this activity through dispatcher 4.
 */
package app.ui.queue;

import android.os.Bundle;
import android.view.Menu;

import com.solbeto.pulse.Observable;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.SmartRecyclerView;

import callback.ItemCallback;
import app.dispatch.CallbackDispatcher;
import app.list.MutableListAdapter;
import menus.SongMenu;
import app.model.Song;
import app.selection.OptionsListAdapter;
import playlist.LiveSourceViewModel;
import playlist.PlaylistViewModel;

import java.util.List;

/**
 * addActions wires kinds 0, 1 and 2 of ActionClickListener to the main, play and clear-all
 * actions.
 */
public abstract class StandardPlaylistActivity extends BasePlaylistActivity implements ItemCallback {
    /**
     * This is null until initRecyclerView runs, which is why ActionClickListener checks it before
     * kinds 0 and 1 use it.
     */
    public OptionsListAdapter adapter;

    @Override
    public final void addActions() {
        ActionClickListener listener = new ActionClickListener(this, 0);
        setMainAction(listener);

        ActionClickListener listener2 = new ActionClickListener(this, 1);
        addTextAction(getString(R.string.play), listener2);

        ActionClickListener listener3 = new ActionClickListener(this, 2);
        addIconAction(getString(R.string.clear_all), R.drawable.ic_clear_all, listener3);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps Android from showing an options menu on these screens.
        return false;
    }

    @Override
    public final MutableListAdapter initRecyclerView(SmartRecyclerView playlistView) {
        playlistView.setHasFixedSize(true);
        OptionsListAdapter optionsListAdapter = new OptionsListAdapter(getLayoutInflater(), this);
        // adapter is assigned here. onItemOptionsClick and playItem dereference it, so they must not
        // run before initRecyclerView.
        this.adapter = optionsListAdapter;
        playlistView.setAdapter(optionsListAdapter);
        return optionsListAdapter;
    }

    // The list reaches the adapter through CallbackDispatcher 22, observed in onSetup
    @Override
    public final void submitItems(List<Song> items) {
    }

    @Override
    public final void onSetup(Bundle savedInstanceState) {
        // super.onSetup runs first, and adapter is read right after it, so adapter has to be set
        // by then.
        super.onSetup(savedInstanceState);
        viewModel.getItemsObservable().observe(this, new CallbackDispatcher(22, adapter));

        if (this.viewModel instanceof LiveSourceViewModel) {
            PlaylistViewModel viewModel = this.viewModel;
            LiveSourceViewModel rawSourceViewModel = (LiveSourceViewModel) viewModel;

            Observable changes = rawSourceViewModel.source.getChanges();
            // Only later changes: the list starts from the current items
            changes.observe(this, new CallbackDispatcher(4, this), changes.version);
        }
    }

    @Override
    public final void onItemOptionsClick(int position) {
        // position must be a valid index into the adapter's current items.
        Song clickedSong = adapter.items.get(position);
        SongMenu.show(this, clickedSong);
    }

    @Override
    public final void playItem(int index) {
        // Playback uses the adapter's whole list starting at index, so index 0 plays from the top.
        playItems(index, adapter.items);
    }
}
