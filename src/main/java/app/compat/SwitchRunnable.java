/*
 * Packs an opcode, a target and a payload into one Runnable, so the task runner and main-thread
 * handler can carry many kinds of work without separate classes. run casts target and payload to
 * whatever the opcode expects. Some opcodes do work and then post a follow-up instance to the main
 * thread: 1 posts 2, 13 posts 10, 16 posts 17, and 22 posts 23. The rest hand values to callbacks,
 * observers or view model live values, or change stored rows and the caches that mirror them.
 * Every opcode outside 0 to 23 reaches the default, which publishes a folder list.
 */
package app.compat;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.view.MenuItem;

import androidx.core.content.res.ResourcesCompat;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.Observable;
import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.service.PMS;

import app.base.SortableViewModel;
import app.data.dao.BaseDao;
import app.data.dao.Dao;
import app.data.dao.DeleteAllTask;
import app.data.dao.PreviousPlaylistTrackDao;
import app.data.table.BlacklistEntry;
import app.data.table.MediaEntry;
import app.data.table.PathEntry;
import app.data.table.PlaylistEntry;
import app.data2.EntityCache;
import app.data2.FolderRepository;
import app.data2.PlaylistTrackSource;
import app.data2.SavedQueueSource;
import app.data2.Repositories;
import app.info.MediaInfo;
import app.lists.FolderListViewModel;
import app.lists.FolderViewModel;
import app.lists.SongListViewModel;
import app.lists.SortableSongListViewModel;
import app.media.MediaConnection;
import app.playback.PlaybackManager;
import app.model.AudioDetails;
import app.model.PathItem;
import app.model.Song;
import app.callback.Consumer;
import app.ui.OptionsMenuDelegate;
import app.util.ListSorter;
import app.util.ListUtils2;
import app.util.LogUtils;
import app.util.PreferenceUtils;
import app.viewmodel.AlbumDetailsViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;

/**
 * Runs one of several deferred tasks, chosen by opcode, on a target with a payload.
 */
public final class SwitchRunnable implements Runnable {

    public final int opcode;
    public final Object target;
    public final Object payload;

    /**
     * Order here is opcode, target, payload.
     */
    public SwitchRunnable(int opcode, Object target, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (opcode) {
            case 0: // font loaded
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 1: { // background task, result delivered on the main thread
                Callable<?> task = (Callable<?>) this.target;
                Consumer callback = (Consumer) this.payload;
                try {
                    // The task runs on whichever thread runs this instance; only the result is
                    // passed to the main handler, as opcode 2.
                    Object result = task.call();
                    TaskRunner.mainHandler.post(new SwitchRunnable(2, callback, result));
                } catch (Exception e) {
                    // A failing task is logged to a file. The callback then receives null, also
                    // on the main thread.
                    LogUtils.writeLog(LogUtils.getLogFile(PulseApp.context, "ExecutorCrashLog"), e);
                    TaskRunner.mainHandler.post(new SwitchRunnable(2, callback, null));
                }
                return;
            }
            case 2: // task result
                ((Consumer) this.target).accept(this.payload);
                return;
            case 3: // observable value
                ((Observable) this.target).notifyObservers(this.payload);
                return;
            case 4: // menu item
                ((OptionsMenuDelegate) this.target).handleMenuItem((MenuItem) this.payload);
                return;
            case 5: // media controller connected
                ((MediaConnection.Callback) this.target).onConnected((MediaController) this.payload);
                return;
            case 6: { // current controller handed to a callback
                MediaConnection connection = (MediaConnection) this.target;
                ((MediaConnection.Callback) this.payload).onConnected(connection.controller);
                return;
            }
            case 7: // media info changed
                ((MediaConnection.Callback) this.target).onMediaInfoChanged((MediaInfo) this.payload);
                return;
            case 8: // playback state changed
                ((MediaConnection.Callback) this.target).onPlaybackStateChanged((PlaybackState) this.payload);
                return;
            case 9: { // remove a song's cached entry
                EntityCache cache = (EntityCache) this.target;
                Song song = (Song) this.payload;
                // ensureLoaded runs before entries is read, so the lookup happens after it.
                cache.ensureLoaded();
                PathEntry entry = (PathEntry) cache.entries.getOrDefault(song.path, null);
                if (entry != null) {
                    Dao dao = cache.dao;
                    long id = entry.rowId;
                    // The map and item list change only when the delete reports a nonzero count;
                    // if no row was deleted, the cache is left as it was.
                    if (((BaseDao) dao).deleteById(id) != 0) {
                        cache.entries.remove(entry.path);
                        // The song is located with pathMatcher; -1 means it is not in items, so no
                        // removal is reported.
                        int index = ListUtils2.indexOf(song, cache.items, cache.pathMatcher);
                        if (index != -1) {
                            cache.onItemRemoved(index, song);
                        }
                    }
                }
                return;
            }
            case 10: { // stored paths result
                Consumer callback = (Consumer) this.target;
                ArrayList items = (ArrayList) this.payload;
                callback.accept(items);
                return;
            }
            case 11: { // store paths
                FolderRepository repository = (FolderRepository) this.target;
                List<PathItem> items = (List<PathItem>) this.payload;
                // One BlacklistEntry per path, sized up front and inserted with a single insertAll
                // call.
                ArrayList<BlacklistEntry> entries = new ArrayList<>(items.size());
                for (PathItem item : items) {
                    entries.add(new BlacklistEntry(item.path));
                }
                repository.gateway.insertAll(entries);
                return;
            }
            case 12: { // delete stored path
                FolderRepository repository = (FolderRepository) this.target;
                PathItem item = (PathItem) this.payload;
                repository.gateway.deleteById(item.id);
                return;
            }
            case 13: { // read stored paths
                FolderRepository repository = (FolderRepository) this.target;
                Consumer callback = (Consumer) this.payload;
                // The read happens on the current thread; the converted list reaches the callback
                // on the main handler through opcode 10.
                List<BlacklistEntry> all = repository.gateway.getAll();
                ArrayList<PathItem> items = new ArrayList<>(all.size());
                for (BlacklistEntry entry : all) {
                    long id = entry.rowId;
                    String path = entry.path;
                    items.add(new PathItem(path, id));
                }
                SwitchRunnable result = new SwitchRunnable(10, callback, items);
                TaskRunner.mainHandler.post(result);
                return;
            }
            case 14: { // append songs to a playlist
                PlaylistTrackSource source = (PlaylistTrackSource) this.target;
                List<Song> songs = (List<Song>) this.payload;
                ArrayList<PlaylistEntry> entries = new ArrayList<>(songs.size());
                MediaEntry playlist = source.playlist;
                long playlistId = playlist.rowId;
                // Positions continue after the stored rows. With 5 rows and three songs, the new
                // positions are 5, 6 and 7.
                int position = source.tracks.size();
                for (Song song : songs) {
                    entries.add(new PlaylistEntry(song.path, position, playlistId));
                    position++;
                }
                source.dao.insertAll(entries);
                source.tracks.addAll(entries);
                return;
            }
            case 15: { // preference changed
                PMS service = (PMS) this.target;
                String key = (String) this.payload;
                // A null key makes the string switch throw NullPointerException; keys not listed
                // are ignored.
                switch (key) {
                    case "SleepTimerDuration":
                    case "SleepTimer": {
                        PlaybackManager manager = service.playbackManager;
                        boolean enabled = PreferenceUtils.isSleepTimerEnabled();
                        boolean active = service.mediaSession.isActive();
                        // When enabled, the timer starts with the session's active flag. When
                        // disabled, any pending timer task is removed from the handler and both
                        // fields are cleared; with no task there is nothing to cancel.
                        if (enabled) {
                            manager.startSleepTimer(active);
                            break;
                        }
                        Runnable task = manager.sleepTimerTask;
                        if (task == null) {
                            break;
                        }
                        manager.handler.removeCallbacks(task);
                        manager.sleepTimerTask = null;
                        manager.sleepTimerRunning = false;
                        break;
                    }
                    case "LyricsDirectoryPath":
                        service.playbackManager.setLyricsDirectory(
                                PreferenceUtils.getPreferences("NowPlaying").getString("LyricsDirectoryPath", null));
                        break;
                    case "RememberPreviousPlaylist": {
                        boolean remember = PreferenceUtils.isRememberPreviousPlaylist();
                        service.rememberPlaylist = remember;
                        service.playbackManager.rememberPlaylist = remember;
                        if (!remember) {
                            // The shared source is taken from SavedQueueSource.instance the first
                            // time it is needed.
                            if (Repositories.savedQueueSource == null) {
                                Repositories.savedQueueSource = SavedQueueSource.instance;
                            }
                            SavedQueueSource repository = Repositories.savedQueueSource;
                            // When remembering is off, the availability flag is cleared with apply
                            // and the stored rows are deleted on the task runner. The observable,
                            // if one exists, is set to null.
                            SharedPreferences.Editor editor = PreferenceUtils.edit("GeneralSettings");
                            editor.putBoolean("PreviousPlaylistAvailable", false);
                            editor.apply();
                            PreviousPlaylistTrackDao dao = repository.dao;
                            TaskRunner.execute(() -> dao.database.execute(new DeleteAllTask(dao.binder)));
                            LiveValue<List<Song>> tracks = repository.itemsObservable;
                            if (tracks == null) {
                                break;
                            }
                            tracks.setValue(null);
                        }
                        break;
                    }
                    case "WidgetEnabled":
                        // Reads false when the preference was never written.
                        service.widgetEnabled = PreferenceUtils.getPreferences("Widgets").getBoolean("WidgetEnabled", false);
                        break;
                    default:
                        break;
                }
                return;
            }
            case 16: { // read audio header details
                Song song = (Song) this.target;
                Consumer callback = (Consumer) this.payload;
                AudioDetails details = null;
                try {
                    File file = new File(song.path);
                    // Any failure, including a missing or unparsable file, leaves details null.
                    AudioHeader audioHeader = AudioFileIO.read(file).getAudioHeader();
                    String format = audioHeader.getFormat();
                    String channels = audioHeader.getChannels();
                    // The header gives bit rate and sample rate as strings, so both are parsed to
                    // numbers.
                    long bitRate = ListUtils2.parseNumber(audioHeader.getBitRate());
                    int sampleRate = ListUtils2.parseNumber(audioHeader.getSampleRate());
                    // File size in bytes.
                    long length = file.length();
                    details = new AudioDetails(format, channels, bitRate, sampleRate, length);
                } catch (Exception e) {
                    // Unreadable files are reported as null details.
                }
                // The callback runs on the main thread through opcode 17 whether or not reading
                // succeeded.
                TaskRunner.runOnMainThread(new SwitchRunnable(17, callback, details));
                return;
            }
            case 17: // audio header details result
                ((Consumer) this.target).accept((AudioDetails) this.payload);
                return;
            case 18: // file result
                ((Consumer) this.target).accept((File) this.payload);
                return;
            case 19: {
                // Opcodes 19 to 21 set the payload list directly on the model's live value.
                AlbumDetailsViewModel model = (AlbumDetailsViewModel) this.target;
                List items = (List) this.payload;
                model.albumTracks.setValue(items);
                return;
            }
            case 20: {
                FolderViewModel model = (FolderViewModel) this.target;
                List items = (List) this.payload;
                model.items.setValue(items);
                return;
            }
            case 21: {
                SongListViewModel model = (SongListViewModel) this.target;
                List items = (List) this.payload;
                model.items.setValue(items);
                return;
            }
            case 22: { // sort a copy, then publish it on the main thread
                SortableViewModel model = (SortableSongListViewModel) this.target;
                List items = (List) this.payload;
                // Sorting a copy leaves the payload list in its original order; the sort uses the
                // model's listSortOrder.
                ArrayList list = new ArrayList<>(items);
                ListSorter.sort(list, model.listSortOrder);
                TaskRunner.runOnMainThread(new SwitchRunnable(23, model, list));
                return;
            }
            case 23: {
                SortableSongListViewModel model = (SortableSongListViewModel) this.target;
                ArrayList items = (ArrayList) this.payload;
                model.items.setValue(items);
                return;
            }
            // Reached by every opcode not listed above, including any value greater than 23.
            default: {
                FolderListViewModel model = (FolderListViewModel) this.target;
                ArrayList items = (ArrayList) this.payload;
                model.items.setValue(items);
                return;
            }
        }
    }
}
