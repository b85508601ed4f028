package app.query;

import android.content.Context;

import app.model.Song;

import com.solbeto.pulse.PulseApp;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the whole library, by title, through context's resolver (the application's when null).
 */
public final class SongLoader implements Callable<List<Song>> {

    public final Context context;

    public SongLoader(Context context) {
        this.context = context;
    }

    @Override
    public List<Song> call() {
        return SongQuery.query(context != null ? context : PulseApp.context, null, null, SongQuery.BY_TITLE);
    }
}
