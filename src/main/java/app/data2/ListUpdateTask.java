/*
 * Performs one list write, chosen by the constructor used. type 0 inserts a song into an
 * EntityCache or moves its existing row, type 1 inserts a song into a PlaylistTrackSource, and the
 * default case writes a batch of playlist rows with consecutive positions. Only the first two also
 * change lists in memory.
 */
package app.data2;

import android.os.Parcelable;

import app.data.AppDatabase;
import app.data.dao.BaseDao;
import app.data.table.MediaEntry;
import app.data.table.PathEntry;
import app.data.table.PlaylistEntry;
import app.model.Change;
import app.model.Song;
import app.util.ListUtils2;

import java.util.ArrayList;
import java.util.List;

public final class ListUpdateTask implements Runnable {

    public final int type;
    public final int position;
    /**
     * Holds an EntityCache, a PlaylistTrackSource or a list of songs, depending on type; extra
     * holds the song or the playlist.
     */
    public final Object payload;
    public final Parcelable extra;

    public ListUpdateTask(int position, ArrayList<? extends Song> payload, MediaEntry extra) {
        this.type = 2;
        this.position = position;
        this.payload = payload;
        this.extra = extra;
    }

    public ListUpdateTask(EntityCache cache, int position, Song item) {
        this.type = 0;
        this.payload = cache;
        this.position = position;
        this.extra = item;
    }

    public ListUpdateTask(PlaylistTrackSource source, Song item, int position) {
        this.type = 1;
        this.payload = source;
        this.extra = item;
        this.position = position;
    }

	@Override
	public void run() { switch (type){ case 0:
        // Insert the item at the clamped index, or move its existing entry there
        int index = position;
        EntityCache cache = (EntityCache) payload;
        Song item = (Song) extra;
        // Loading first ensures items and entries reflect stored rows before the clamp and the
        // lookup by path.
        cache.ensureLoaded();
        // Clamping keeps the index valid for list.add: with 5 items, -2 becomes 0 and 9 becomes 5,
        // the end.
        if (index < 0) index = 0;
        else index = Math.min(index, cache.items.size());

        PathEntry existingRecord = (PathEntry) cache.entries.getOrDefault(item.path, null);
        // A new path gets a fresh entity at the clamped position. The list, the map and the change
        // stream are updated only when the insert returns an id other than -1.
        if (existingRecord == null) {
            PathEntry record = cache.createEntity(item.path);
            record.position = index;
            if (((BaseDao) cache.dao).insert(record) != -1L) {
                cache.items.add(index, item);
                cache.entries.put(item.path, record);
                if (cache.changesObservable != null)
                    cache.changesObservable.setValue(new Change(1, item, index, index));
            }
        } else {
            // The hook runs before the update, so anything a subclass changes on the record is
            // written in the same call.
            cache.onEntityUpdated(existingRecord);
            existingRecord.position = index;
            if (((BaseDao) cache.dao).update(existingRecord) != 0) {
                cache.entries.put(item.path, existingRecord);
                int oldIndex = ListUtils2.indexOf(item, cache.items, cache.pathMatcher);
                if (index == oldIndex) {
                    if (cache.changesObservable != null)
                        cache.changesObservable.setValue(new Change(2, item, oldIndex, oldIndex));
                } else {
                    // The song is added at its new place before the old copy is removed, so for a
                    // moment the list holds it twice.
                    cache.items.add(index, item);
                    if (cache.changesObservable != null)
                        cache.changesObservable.setValue(new Change(1, item, index, index));
                    if (oldIndex != -1) {
                        // An insert before the old copy shifts it down by one. With old 3 and new
                        // 1, the old copy sits at 4 after the add, and 4 is removed and reported.
                        if (index < oldIndex)
                            oldIndex++;
                        cache.items.remove(oldIndex);
                        cache.postRemoval(oldIndex, item);
                    }
                }
            }
        }
        break;
        case 1:
        PlaylistTrackSource source = (PlaylistTrackSource) payload;
        Song song = (Song) extra;
        index = position;
        PlaylistEntry entry = new PlaylistEntry(song.path, index, source.playlist.rowId);
        source.dao.insert(entry);
        source.tracks.add(index, entry);
        // The rows after it moved down a place; PlaylistUpdateTask 0 stores their positions.
        source.changed = true;
        break;
        default:
            index = position;
            List<Song> songs = (List<Song>) payload;
            MediaEntry playlist = (MediaEntry) extra;
            ArrayList<PlaylistEntry> entries = new ArrayList<>(songs.size());
            for (Song track : songs) {
                // Positions run on from the start position: a start of 7 with three songs gives 7,
                // 8 and 9.
                entries.add(new PlaylistEntry(track.path, index, playlist.rowId));
                ++index;
            }
            AppDatabase.getInstance().getPlaylistTrackDao().insertAll(entries);
    } }
}
