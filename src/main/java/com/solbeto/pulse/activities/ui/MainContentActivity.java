package com.solbeto.pulse.activities.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.views.ModernToolbar;

import java.util.List;

import app.activity.BaseActivity;
import app.dispatch.CallbackDispatcher;
import app.model.Song;
import app.query.SongLoader;
import app.selection.OptionsListAdapter;
import app.ui.sheets.MainMenuSheet;
import callback.ItemCallback;
import menus.SongMenu;
import playback.QueueManager;

/**
 * The main screen: the library's tracks, where a tap plays the list from that track, and the
 * toolbar's icon that opens the main menu.
 */
public final class MainContentActivity extends BaseActivity implements ItemCallback {

    public OptionsListAdapter adapter;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_content);

        ModernToolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setContextIcons(R.drawable.abc_ic_menu_overflow_material);
        toolbar.setContextItemClickListener(item -> {
            new MainMenuSheet().show(getSupportFragmentManager(), "MainMenuSheet");
            return true;
        });

        RecyclerView tracksView = findViewById(R.id.main_tracks);
        tracksView.setAdapter(adapter = new OptionsListAdapter(getLayoutInflater(), this));
        // The library loads off the main thread; kind 7 hands it to onTracksLoaded.
        TaskRunner.executeWithCallback(new SongLoader(getApplicationContext()), new CallbackDispatcher(7, this));
    }

    // section is 0, the track list, the only one this screen shows; null songs clear it.
    public void onTracksLoaded(int section, List<Song> songs) {
        adapter.submitList(songs);
    }

    @Override
    public void onItemClick(int position) {
        QueueManager.Holder.INSTANCE.replaceQueue(position, adapter.items);
    }

    @Override
    public void onItemOptionsClick(int position) {
        SongMenu.show(this, adapter.getItem(position));
    }
}
