package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.R;

import java.util.Arrays;

import app.adapters.home.HomeGridAdapter;
import app.adapters.home.HomeListAdapter;
import app.data2.ListRepository;
import app.data2.RecentlyAddedSource;
import app.data2.Repositories;
import app.data2.TopTrackSource;
import app.dispatch.CallbackDispatcher;
import app.model.MenuOption;
import app.ui.base.BaseFragment;

/**
 * The Home page: the standard playlists as cards (CallbackDispatcher 16), then the most played
 * songs (TopTrackSource) and the recently added ones (RecentlyAddedSource), each list through
 * CallbackDispatcher 6.
 */
public final class HomeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        HomeGridAdapter playlists = new HomeGridAdapter();
        ((RecyclerView) parentView.findViewById(R.id.home_playlists)).setAdapter(playlists);
        new LiveValue<>(Arrays.asList(new MenuOption(0, getString(R.string.current_queue), 0),
                new MenuOption(1, getString(R.string.favorites), 0), new MenuOption(2, getString(R.string.recent), 0)))
                .observe(getViewLifecycleOwner(), new CallbackDispatcher(16, playlists));
        // Each source is stored in its Repositories field on first use and reused afterwards
        if (Repositories.topTrackSource == null) Repositories.topTrackSource = TopTrackSource.instance;
        if (Repositories.recentlyAddedSource == null) Repositories.recentlyAddedSource = RecentlyAddedSource.instance;
        // The most played songs are read afresh each time the page is shown
        Repositories.topTrackSource.onCleared();
        showSongs(parentView.findViewById(R.id.home_most_played), Repositories.topTrackSource);
        showSongs(parentView.findViewById(R.id.home_recently_added), Repositories.recentlyAddedSource);
    }

    public void showSongs(RecyclerView list, ListRepository source) {
        HomeListAdapter adapter = new HomeListAdapter(requireActivity());
        list.setAdapter(adapter);
        source.getItems().observe(getViewLifecycleOwner(), new CallbackDispatcher(6, adapter));
    }
}
