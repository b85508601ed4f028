package com.solbeto.pulse.activities.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;

import java.util.List;

import app.activity.BaseActivity;
import app.adapter.ItemClickForwarder;
import app.compat.ArgRunnable;
import app.holder.ValueHolder;
import app.model.Song;
import app.selection.OptionsListAdapter;
import app.viewmodel.SearchViewModel;
import callback.ItemCallback;
import menus.SongMenu;
import playback.QueueManager;

/**
 * The search screen: the text of its field goes to SearchViewModel.search (an empty one shows all
 * songs), and a tapped result plays the results from it through ArgRunnable opcode 1.
 */
public final class SearchActivity extends BaseActivity implements ItemCallback, TextWatcher {

    public List<Song> results;
    public final ResultHandler resultHandler = new ResultHandler();
    // Made before the screen exists; initialize puts the screen in its holder
    public final ItemClickForwarder forwarder = new ItemClickForwarder(new ValueHolder());
    public SearchViewModel viewModel;
    public OptionsListAdapter adapter;

    public static final class ResultHandler {
        public void onResultClicked(List<Song> results, int position) {
            QueueManager.Holder.INSTANCE.replaceQueue(position, results);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        forwarder.holder.value = this;
        viewModel = obtainViewModel(SearchViewModel.class);
        RecyclerView list = findViewById(R.id.search_results);
        list.setAdapter(adapter = new OptionsListAdapter(getLayoutInflater(), this));
        viewModel.results.observe(this, value -> adapter.setItems(results = (List<Song>) value));
        ((EditText) findViewById(R.id.search_query)).addTextChangedListener(this);
        // The library loads first on the one worker; then the empty field shows all songs
        TaskRunner.runWithCallback(() -> null, value -> viewModel.search(null));
    }

    @Override
    public void afterTextChanged(Editable text) {
        viewModel.search(text.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void onItemClick(int position) {
        new ArgRunnable(position, 1, forwarder).run();
    }

    @Override
    public void onItemOptionsClick(int position) {
        SongMenu.show(this, adapter.getItem(position));
    }
}
