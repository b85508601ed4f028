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
import java.util.TreeSet;

/**
 * The folders that hold the library's songs, by path, for the folder chooser. They are not stored
 * yet, so their ids are 0.
 */
public final class FolderViewModel extends AndroidViewModel {
    public final LiveValue<List<PathItem>> items = new LiveValue<>();

    public FolderViewModel(Application application) {
        super(application);
        // Read on the worker; SwitchRunnable 20 publishes them on the main thread.
        // Stored folders are kept out of the library but listed here, to be unticked
        TaskRunner.execute(() -> TaskRunner.runOnMainThread(new SwitchRunnable(20, this, folders(SongQuery.read(application, null, null, null)))));
    }

    // The folders of songs, by path
    public static List<PathItem> folders(List<Song> songs) {
        TreeSet<String> paths = new TreeSet<>();
        for (Song song : songs) paths.add(new File(song.path).getParent());
        ArrayList<PathItem> folders = new ArrayList<>(paths.size());
        for (String path : paths) folders.add(new PathItem(path, 0));
        return folders;
    }
}
