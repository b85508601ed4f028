package app.data2;

import android.content.Context;
import android.database.ContentObserver;
import android.provider.MediaStore.Audio.Media;

import app.model.Song;
import app.query.SongQuery;

import com.solbeto.pulse.TaskRunner;

import java.util.HashMap;

/**
 * Watches the media store's songs, on the worker, from the start screen on (once read access is
 * held). When its index changes, the songs added or removed since the last read go to the
 * AlbumSource listeners (ListenerNotifier 0 added, 1 removed), and the repositories drop what
 * they cached.
 */
public final class LibraryObserver extends ContentObserver {

    // The application's one observer
    public static LibraryObserver instance;
    // The media store's songs at the last read, by path (stored folders included: hiding a folder
    // removes no song)
    public final HashMap<String, Song> songs = new HashMap<>();
    public final Context context;

    public LibraryObserver(Context context) {
        super(TaskRunner.workerHandler);
        this.context = context;
    }

    // Registers the application's observer, once; the library as it is now is the first read
    public static void register(Context context) {
        if (instance != null && instance.context == context) return;
        instance = new LibraryObserver(context);
        TaskRunner.execute(instance::read);
        context.getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, true, instance);
    }

    public void read() {
        songs.clear();
        for (Song song : SongQuery.read(context, null, null, null)) songs.put(song.path, song);
    }

    @Override
    public void onChange(boolean selfChange) {
        HashMap<String, Song> before = new HashMap<>(songs);
        read();
        if (before.keySet().equals(songs.keySet())) return;
        synchronized (Repositories.listeners) {
            for (Song song : songs.values())
                if (before.remove(song.path) == null) new ListenerNotifier(0, song).run();
            for (Song song : before.values()) new ListenerNotifier(1, song).run();
        }
        // After the listeners' own posts
        MainThreadDispatcher.post(Repositories::clearRepositories);
    }
}
