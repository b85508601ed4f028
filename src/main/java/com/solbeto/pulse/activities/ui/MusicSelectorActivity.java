/*
 * Lets the user tick songs and hands the picked ones back to the activity that started this
 * screen. initialize builds a toolbar whose close icon finishes with no result set, a done button
 * that returns the adapter's selectedIds, and a list whose adapter is filled by work submitted to
 * the shared QueueManager. applyTint uses doneButton and adapter, so it depends on initialize
 * having set both first.
 */
package com.solbeto.pulse.activities.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solbeto.pulse.R;

import java.util.ArrayList;

import app.activity.BaseActivity;
import app.ui.queue.QueueCallbacks;
import picker.SelectorAdapter;
import playback.QueueManager;

/**
 * Picks songs of the library to add to the play queue or a user playlist. Done returns the picked
 * songs under EXTRA_SONGS, in the order picked; close returns none.
 */
public class MusicSelectorActivity extends BaseActivity {
    /**
     * The caller reads the picked songs from the result intent under this key.
     */
    public static final String EXTRA_SONGS = "SelectedSongs";
    public SelectorAdapter adapter;
    public View emptyView;
    public FloatingActionButton doneButton;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_selector);
        Toolbar toolbar = findViewById(R.id.selector_toolbar);
        toolbar.setTitle(R.string.select_songs);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.setNavigationOnClickListener(view -> finish());
        emptyView = findViewById(R.id.selector_empty);
        doneButton = findViewById(R.id.selector_done);
        doneButton.setOnClickListener(view -> {
            // The ids are copied into a new ArrayList because putParcelableArrayListExtra takes an
            // ArrayList, and the copy means later changes to the adapter's set don't reach the
            // returned list.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_SONGS, new ArrayList(adapter.selectedIds)));
            finish();
        });
        RecyclerView list = findViewById(R.id.rv_selector);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        // The adapter is stored in the field within the same expression, so the done listener and
        // applyTint reach the same instance the list shows.
        list.setAdapter(adapter = new SelectorAdapter(getLayoutInflater()));
        // The library is read off the main thread; QueueCallbacks 1 shows it
        QueueManager.Holder.INSTANCE.submit(new QueueCallbacks(1, this, layoutManager));
    }

    @Override
    public void applyTint(int color) {
        // The accent colour drives both the done button's background and the highlight of ticked
        // rows.
        doneButton.setBackgroundTintList(ColorStateList.valueOf(color));
        adapter.setHighlightAlpha(color);
    }
}
