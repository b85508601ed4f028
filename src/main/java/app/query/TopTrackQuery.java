package app.query;

import android.provider.MediaStore.Audio.Media;

import app.data.AppDatabase;
import app.data.table.PlayCountEntry;
import app.model.Song;

import com.solbeto.pulse.PulseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranked songs. Kind 0: the most recently added first. Any other kind: the most played first, by
 * the play counts of the History table; equal counts keep the latest play first.
 */
public final class TopTrackQuery {

    public final int kind;

    public TopTrackQuery(int kind) {
        this.kind = kind;
    }

    public List<Song> load() {
        if (kind == 0) return SongQuery.query(PulseApp.context, null, null, Media.DATE_ADDED + " DESC");
        // getAll gives the latest play first and the sort is stable
        List<PlayCountEntry> counts = new ArrayList<>(AppDatabase.getInstance().getHistoryDao().getAll());
        counts.sort((a, b) -> b.playCount - a.playCount);
        ArrayList<String> paths = new ArrayList<>(counts.size());
        for (PlayCountEntry entry : counts) paths.add(entry.path);
        return TrackQuery.byPath(paths);
    }
}
