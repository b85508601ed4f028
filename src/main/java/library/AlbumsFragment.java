/*
 * Builds a three-column grid in code. setupViews then attaches an AlbumAdapter, observes the
 * albums LiveValue and starts AlbumsLoader on TaskRunner, passing its result to a LiveDataObserver
 * over albums. Each list that albums delivers reaches the adapter through CallbackDispatcher kind
 * 23.
 */
package library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.List;

import app.adapters.AlbumAdapter;
import app.dispatch.CallbackDispatcher;
import app.loader.AlbumsLoader;
import app.model.Album;
import app.ui.base.BaseFragment;
import app.ui.queue.QueueCallbacks;
import app.viewmodel.LiveDataObserver;

/**
 * The Albums page: the library's albums as cards (CallbackDispatcher 23), each card's art loaded
 * by QueueCallbacks.loadArtwork from the album at its position.
 */
public final class AlbumsFragment extends BaseFragment {
    public final LiveValue<List<Album>> albums = new LiveValue<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView itself is the fragment's root view, which is why setupViews can cast
        // parentView to it.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        return list;
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        // QueueCallbacks gets the same albums holder that feeds the adapter, so a position it
        // looks up matches the card shown there.
        AlbumAdapter adapter = new AlbumAdapter(new QueueCallbacks(0, this, albums));
        ((RecyclerView) parentView).setAdapter(adapter);
        // Bound to the view's lifecycle, the adapter stops getting lists once the view is gone.
        albums.observe(getViewLifecycleOwner(), new CallbackDispatcher(23, adapter));
        TaskRunner.runWithCallback(new AlbumsLoader(), new LiveDataObserver(albums, 4));
    }
}
