package app.lists;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.compat.SwitchRunnable;
import app.model.Song;
import app.query.SongQuery;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.List;

/**
 * The library's songs by title, read on the worker and published by SwitchRunnable 21.
 */
public final class SongListViewModel extends AndroidViewModel {
    public final LiveValue<List<Song>> items = new LiveValue<>();

    public SongListViewModel(Application application) {
        super(application);
        TaskRunner.execute(() -> TaskRunner.runOnMainThread(new SwitchRunnable(21, this, SongQuery.load())));
    }
}
