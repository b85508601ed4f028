package com.solbeto.pulse.playlist.playqueue;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solbeto.pulse.MusicApplication;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.SmartRecyclerView;

import f3.ItemClickListener;

import f4.ListState;

import java.util.ArrayList;
import java.util.List;

import n4.AppRepository;

import v4.BaseListActivity;
import v4.ListHelper;

import w4.ActionListener;
import w4.QueueAdapter;
import w4.QueueObserver;
import w4.QueueViewModel;

import r4.LoadState;

import b4.BaseAdapter;
import b4.TouchHelperCallback;

import com.solbeto.pulse.LiveValue;

/**
 * Screen for the current play queue. The rows live in the list state held by queueViewModel, and
 * onItemsLoaded and the clear-all option both edit that state directly.
 */
public class PlayQueueActivity extends BaseListActivity {
    public static final int DEFAULT_VALUE;
    public QueueViewModel queueViewModel;
    public QueueAdapter queueAdapter;
    public ListHelper queueHelper;
    public AppRepository appRepository;
    public boolean firstLoad = true;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The repository comes from the application object, so this screen shares it with the rest
        // of the app instead of owning a copy.
        appRepository = ((MusicApplication) getApplication()).getAppRepository();
        queueViewModel = (QueueViewModel) obtainViewModel(QueueViewModel.class);
        setScreenTitle(getString(R.string.current_queue));
        // The int argument selects which update the observer handles.
        appRepository.playbackState.observe(this, new QueueObserver(this, 0));
        ((LiveValue) appRepository.currentMediaIndex).observe(this, new QueueObserver(this, 1));
        // Three separate observers: playback state, the current media index and the queue items.
        // Each one can change without the others.
        queueViewModel.items.observe(this, new QueueObserver(this, 2));
    }

    @Override
    public final BaseAdapter createAdapter(SmartRecyclerView recyclerView) {
        // Both queueHelper and queueAdapter are stored here. applyTint dereferences them, so
        // createAdapter must run before any tint is applied.
        queueHelper = new ListHelper(this, recyclerView, true, 1);
        QueueAdapter adapter = new QueueAdapter(recyclerView.getContext(), queueHelper);
        queueAdapter = adapter;
        adapter.listener = new ItemClickListener(this, 6, recyclerView);
        recyclerView.setAdapter(adapter);
        return queueAdapter;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        // Loaded items are appended to the existing list rather than replacing it. The state is
        // notified only after the list has changed.
        ListState state = queueViewModel.state;
        ((List) state.items).addAll(items);
        state.notifyChanged();
    }

    @Override
    public final void addActions() {
        // The int argument selects which action the listener performs.
        addBackAction(new ActionListener(this, 0));
        addAction(getString(R.string.add), R.drawable.ic_playlist_add, new ActionListener(this, 1));
        addTextAction(getString(R.string.play), new ActionListener(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.play_queue_options, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // After clearAll, activePosition -1 means no row is current. The list, the position and
        // the load state are all reset before the single notifyChanged. This method returns true
        // for every item, handled or not.
        if (item.getItemId() == R.id.menu_action_clear_all) {
            appRepository.clearAll();
            ListState state = queueViewModel.state;
            state.activePosition = -1;
            ((List) state.items).clear();
            state.setLoadState(LoadState.NONE);
            state.notifyChanged();
        }
        return true;
    }

    @Override
    public final void applyTint(int color) {
        super.applyTint(color);
        queueAdapter.accentView.setTintColor(color);
        ((TouchHelperCallback) queueHelper.touchCallback).tintColor = color;
    }
}
