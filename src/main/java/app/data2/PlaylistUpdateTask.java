/*
 * Runs a write against the playlist track table for a PlaylistTrackSource. Action 0 saves
 * positions after a reorder; any other action deletes all of the playlist's tracks. Both paths go
 * through the dao's database execute, with a batch task or a delete-by-id task, and work directly
 * on the owner's fields.
 */
package app.data2;

import app.data.dao.BaseDao;
import app.data.dao.BatchTask;
import app.data.dao.DeleteByIdTask;
import app.data.table.PlaylistEntry;
import app.model.Song;
import com.solbeto.pulse.LiveValue;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistUpdateTask implements Runnable {

    public final int action;
    public final PlaylistTrackSource owner;

    public PlaylistUpdateTask(PlaylistTrackSource owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // Store the new position of every track that was moved
                PlaylistTrackSource r = owner;
                if (r.changed) {
                    // The flag is reset before writing, so a repeated call with no new reorder
                    // writes nothing.
                    r.changed = false;
                    ArrayList<PlaylistEntry> rFiltered = new ArrayList<>();
                    for (int i = 0; i < r.tracks.size(); i++) {
                        PlaylistEntry t = r.tracks.get(i);
                        // Only entries whose stored position differs from their index are written.
                        // For example, [A(0), C(2), B(1)] gives C position 1 and B position 2, and
                        // A is left out of the batch.
                        if (t.position != i) {
                            t.position = i;
                            rFiltered.add(t);
                        }
                    }
                    BaseDao dao = r.dao;
                    Integer count = (Integer) dao.database.execute(new BatchTask(dao, rFiltered, 0));
                    if (count != null) count.intValue();
                }
                return;
            }
            default: {
                // Remove all tracks of the playlist and clear the published list
                PlaylistTrackSource r = owner;
                BaseDao dao = r.dao;
                long playlistId = r.playlist.rowId;
                Integer count = (Integer) dao.database.execute(new DeleteByIdTask(dao, playlistId, 1));
                if (count != null) count.intValue();
                LiveValue<List<Song>> liveValue = r.itemsObservable;
                // Observers of itemsObservable get null rather than an empty list after the
                // delete.
                if (liveValue != null) liveValue.postValue(null);
                // tracks is emptied so a later save does not write rows that were just deleted.
                r.tracks.clear();
                return;
            }
        }
    }

}
