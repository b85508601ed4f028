package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.data2.LibraryIndex;
import app.data2.Repositories;
import app.dispatch.CallbackDispatcher;
import app.loader.SongSearchQuery;
import app.model.Song;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.ArrayDeque;
import java.util.List;

public final class SearchViewModel extends AndroidViewModel {
    public final LibraryIndex repository = Repositories.getLibraryIndex();
    public final ArrayDeque pendingQueries = new ArrayDeque();

    public final LiveValue<List<Song>> results = new LiveValue<>();

    public SearchViewModel(Application application) {
        super(application);
        // Reads the library into the repository, which an empty query shows.
        TaskRunner.runInBackground(repository::loadItems);
    }

    @SuppressWarnings("unchecked")
    public final void search(String str) {
        // A null or empty query skips the search and shows the repository's full item list.
        if (str != null && !str.isEmpty()) {
            // Queries are kept newest first. This method starts only the first query queued.
            this.pendingQueries.push(str);
            // a query is already running; this one waits in the queue
            if (this.pendingQueries.size() > 1) return;
            TaskRunner.runWithCallback(new SongSearchQuery(str, 1), new CallbackDispatcher(29, this));
            return;
        }
        this.results.setValue(this.repository.items);
    }
}
