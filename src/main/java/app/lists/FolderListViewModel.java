package app.lists;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.compat.SwitchRunnable;
import app.model.PathItem;
import app.model.Song;
import app.query.SongQuery;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Folders page: the folders whose songs the library keeps (kept), and the songs lying directly
 * in one folder, by title (items); SwitchRunnable's default branch publishes them.
 */
public final class FolderListViewModel extends AndroidViewModel {
    public final LiveValue<List<PathItem>> kept = new LiveValue<>();
    public final LiveValue<ArrayList<Song>> items = new LiveValue<>();

    public FolderListViewModel(Application application) {
        super(application);
        TaskRunner.execute(() -> kept.setValue(FolderViewModel.folders(SongQuery.load())));
    }

    public final void open(String folder) {
        TaskRunner.execute(() -> {
            ArrayList<Song> songs = new ArrayList<>();
            for (Song song : SongQuery.load())
                if (folder.equals(new File(song.path).getParent())) songs.add(song);
            TaskRunner.runOnMainThread(new SwitchRunnable(24, this, songs));
        });
    }
}
