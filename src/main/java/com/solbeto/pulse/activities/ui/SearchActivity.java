package com.solbeto.pulse.activities.ui;

import java.util.List;

import app.activity.BaseActivity;
import app.model.Song;
import playback.QueueManager;

/**
 * The search screen's part that its result clicks use (ArgRunnable opcode 1): the results shown
 * and the handler that plays them from the clicked one. Nothing in this program opens it yet.
 */
public abstract class SearchActivity extends BaseActivity {

    public List<Song> results;
    public final ResultHandler resultHandler = new ResultHandler();

    public static final class ResultHandler {
        public void onResultClicked(List<Song> results, int position) {
            QueueManager.Holder.INSTANCE.replaceQueue(position, results);
        }
    }
}
