/*
 * Builds the Artists page as a bare vertical RecyclerView and binds an ArtistAdapter to the view
 * model's artists value.
 */
package artists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArtistAdapter;
import app.dispatch.CallbackDispatcher;
import app.ui.base.BaseFragment;
import app.viewmodel.ArtistsViewModel;

/**
 * The Artists page: the library's artists that ArtistsViewModel loads (CallbackDispatcher 24).
 */
public final class ArtistsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list itself is the root view, which setupViews relies on when it casts parentView to
        // RecyclerView.
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        ArtistAdapter adapter = new ArtistAdapter();
        ((RecyclerView) parentView).setAdapter(adapter);
        // The observer is tied to the view's lifecycle rather than the fragment's, so each new
        // view gets its own adapter and observer.
        getViewModel(ArtistsViewModel.class).artists.observe(getViewLifecycleOwner(), new CallbackDispatcher(24, adapter));
    }
}
