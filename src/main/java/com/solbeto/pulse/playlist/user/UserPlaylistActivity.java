package com.solbeto.pulse.playlist.user;

import com.solbeto.pulse.TaskRunner;
import a4.CommonUtils;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import b4.BaseAdapter;
import b4.TouchHelperCallback;

import com.solbeto.pulse.MusicApplication;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.SmartRecyclerView;

import com.solbeto.pulse.LiveValue;

import g.Task;

import java.util.ArrayList;
import java.util.Collection;

import n0.ResultObserver;

import o4.PlaylistAdapter;

import v4.BaseListActivity;
import v4.ListHelper;
import v4.ListLoader;
import v4.ListItemsLoader;
import v4.PlaylistState;

import app.viewmodel.LiveDataObserver;

import y4.PlaylistActionListener;
import y4.PlaylistViewModel;

/**
 * Screen for one user playlist, which is passed in through the "Playlist" extra. Items are shown
 * from model.items and written back through PlaylistState.
 */
public class UserPlaylistActivity extends BaseListActivity {
    public static final int DEFAULT_VALUE;
    public PlaylistViewModel viewModel;
    public PlaylistAdapter playlistAdapter;
    public ListHelper playlistHelper;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without a "Playlist" extra nothing is set up: viewModel stays null and no observer is
        // attached.
        ListLoader playlist = extras == null ? null : (ListLoader) extras.getParcelable("Playlist");
        if (playlist == null) return;
        PlaylistViewModel model = (PlaylistViewModel) obtainViewModel(PlaylistViewModel.class);
        viewModel = model;
        MusicApplication application = (MusicApplication) model.getApplication();
        model.playlist = playlist;
        // PlaylistState ties the playlist to its database dao and to the library's songs. Later
        // loads and clears go through it.
        PlaylistState playlistState = model.playlistState = new PlaylistState(
                application.getDatabase().playlistDao(), playlist, application.getLibrary().songs);
        LiveValue items = model.items;
        LiveDataObserver callback = CommonUtils.createCallback(items, items, 11);
        // The initial load runs through AsyncRunner, and its result reaches model.items through
        // the callback.
        TaskRunner.execute(new Task(playlistState, 20, callback));
        setScreenTitle(playlist.title);
        viewModel.items.observe(this, new ResultObserver(27, this));
    }

    @Override
    public final BaseAdapter createAdapter(SmartRecyclerView recyclerView) {
        // playlistHelper is kept because applyTint later sets its touch callback's tint.
        ListHelper helper = playlistHelper = new ListHelper(this, recyclerView, true, 3);
        recyclerView.setAdapter(playlistAdapter = new PlaylistAdapter(this, 4, helper));
        return playlistAdapter;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        PlaylistViewModel model = viewModel;
        // The incoming list is copied so that items stays unchanged for ListItemsLoader. For
        // example, if the shown items are [A, B] and the loaded ones are [C], then [A, B, C] is
        // displayed but only [C] is handed to the loader.
        ArrayList updatedItems = new ArrayList<>(items);
        LiveValue liveItems = model.items;
        Object current = liveItems.value;
        if (current != null) {
            // Keep the items already in the playlist ahead of the new ones
            updatedItems.addAll(0, (Collection) current);
        }
        // The displayed list is updated before the new items are handed off.
        liveItems.setValue(updatedItems);
        PlaylistState playlistState = model.playlistState;
        TaskRunner.execute(new ListItemsLoader(playlistState, items, 0));
    }

    @Override
    public final void addActions() {
        // The int argument selects which action the listener performs.
        addBackAction(new PlaylistActionListener(this, 0));
        addAction(getString(R.string.add), R.drawable.ic_playlist_add, new PlaylistActionListener(this, 1));
        addTextAction(getString(R.string.play), new PlaylistActionListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_playlist_options, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_clear_duplicates) {
            return true;
        }
        if (item.getItemId() == R.id.menu_action_clear_all) {
            PlaylistViewModel model = viewModel;
            // Setting null empties the displayed list. onItemsLoaded treats null as no current
            // items, so the next addition starts from an empty list.
            model.items.setValue(null);
            PlaylistState playlistState = model.playlistState;
            TaskRunner.execute(new b.Task(19, playlistState));
        }
        return true;
    }

    @Override
    public final void applyTint(int color) {
        super.applyTint(color);
        ((TouchHelperCallback) playlistHelper.touchCallback).tintColor = color;
    }

}
