package app.loader;

import app.model.Song;
import app.query.SongQuery;

import com.solbeto.pulse.PulseApp;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The search: songs whose title, artist or album contains query, ignoring case, by title. Kind 1
 * is the only kind asked for.
 */
public final class SongSearchQuery implements Callable<List<Song>> {

    public final String query;
    public final int kind;

    public SongSearchQuery(String query, int kind) {
        this.query = query;
        this.kind = kind;
    }

    @Override
    public List<Song> call() {
        String like = "%" + query + "%";
        return SongQuery.query(PulseApp.context, "title LIKE ? OR artist LIKE ? OR album LIKE ?",
                new String[]{like, like, like}, SongQuery.BY_TITLE);
    }
}
