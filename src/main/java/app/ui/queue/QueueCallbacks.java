/*
 * Shared callback object for queue, player, settings, browsing and service code. Kind picks the
 * branch inside run, onChanged and accept, and target and argument are cast to the types that
 * branch needs, so a kind paired with the wrong objects fails with ClassCastException.
 * onNameEntered and loadArtwork ignore kind. Most branches push a delivered value into views or
 * adapters, while the service branch turns a loaded list into a playback command. Kinds handled:
 * run uses 0 and any other; onChanged uses 3, 7 and any other; accept uses 1, 2, 5, 6, 10 and any
 * other.
 */
package app.ui.queue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.Observable;
import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.activities.ui.MusicSelectorActivity;
import com.solbeto.pulse.service.PMS;

import java.util.List;

import browse.BrowseAdapter;
import app.callback.Consumer;
import callbacks.QueueListener;
import app.callback.ValueObserver;
import app.compat.SwitchRunnable;
import images.ImageLoader;
import app.ui.dialogs.ContentDialog;
import app.data.table.MediaEntry;
import folders.FoldersFragment;
import helpers.TrackListEditor;
import library.AlbumsFragment;
import library.PlaylistsFragment;
import app.model.Album;
import models.MediaID;
import app.model.Song;
import picker.SelectorAdapter;
import playback.MediaSessionManager;
import playback.PlaylistQueue;
import app.ui.player.PlayerFragment;
import app.data2.EntityCache;
import app.data2.ItemTask;
import app.data2.RecentlyAddedSource;
import app.data2.PlaylistSource;
import app.data2.RecentlyPlayedSource;
import app.data2.Repositories;
import com.solbeto.pulse.TaskRunner;
import app.data2.TopTrackSource;
import selection.ArtworkCallback;
import app.playback.PlaylistCallback;
import app.playback.ServiceRefreshRunnable;
import settings.SettingsFragment;
import settings.SwitchListener;
import sheets.QueueSheet;
import sheets.SongOptionsSheet;
import app.util.ListUtils2;

public final class QueueCallbacks implements ArtworkCallback, ValueObserver, Consumer, QueueListener, ContentDialog.NameListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Kind is not validated, so an unlisted kind falls into each method's default branch.
     */
    public QueueCallbacks(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onNameEntered(String text) {
        PlaylistsFragment fragment = (PlaylistsFragment) this.target;
        MediaEntry entry = (MediaEntry) this.argument;
        // The title is set on the shared entry before the task is queued, so the worker sees the
        // new name. ItemTask runs with operation 0 here, while DialogClickListener's delete path
        // uses 1.
        entry.title = text;
        PlaylistSource repository = fragment.playlistModel.source;
        TaskRunner.execute(new ItemTask(repository, entry, 0));
    }

    @Override
    public void run() {
        // Both branches highlight the queue's current index with the live playback state and
        // scroll to it. Only kind 0 tolerates a null layout manager.
        switch (kind) {
            case 0: {
                PlayingQueuePlaylist queuePlaylist = (PlayingQueuePlaylist) this.target;
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.argument;
                int index = queuePlaylist.queueViewModel.queue.index;
                queuePlaylist.adapter.setCurrentPosition(index);
                queuePlaylist.adapter.setPlaybackState(queuePlaylist.mediaConnection.getState());
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(index);
                }
                return;
            }
            default: {
                QueueSheet fragment = (QueueSheet) this.target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.argument;
                int index = fragment.queueViewModel.queue.index;
                fragment.adapter.setCurrentPosition(index);
                fragment.adapter.setPlaybackState(fragment.mediaConnection.getState());
                layoutManager.scrollToPosition(index);
                return;
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 3: {
                SongOptionsSheet fragment = (SongOptionsSheet) this.target;
                TextView favButton = (TextView) this.argument;
                // A null value counts as not favourite. The text uses the local flag and the icon
                // uses the field, which hold the same value after the assignment.
                Boolean isFavorite = (Boolean) value;
                boolean isFav = false;
                if (isFavorite != null) {
                    isFav = isFavorite;
                }
                fragment.isFavorite = isFav;
                favButton.setText(fragment.getString(isFav ? R.string.remove_from_favorite : R.string.add_to_favorite));
                favButton.setCompoundDrawablesRelativeWithIntrinsicBounds(fragment.isFavorite ? R.drawable.ic_favorite : R.drawable.ic_favorite_border, 0, 0, 0);
                break;
            }
            case 7: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Context context = (Context) this.argument;
                Boolean isChecked = (Boolean) value;
                // Only a true value applies the setting, passing the switch's current checked
                // state. False or null takes the revert path.
                if (isChecked != null && isChecked) {
                    SettingsFragment.applySetting(context, settingsFragment.settingSwitch.switchView.isChecked());
                    return;
                }
                // Revert the switch without triggering its listener, then listen again
                settingsFragment.settingSwitch.setOnSwitchCheckedChangedListener(null);
                settingsFragment.settingSwitch.setSwitchChecked(false);
                settingsFragment.settingSwitch.setOnSwitchCheckedChangedListener(new SwitchListener(0, settingsFragment, context));
                break;
            }
            default: {
                TrackListEditor editor = (TrackListEditor) this.target;
                Song song = (Song) this.argument;
                Boolean isFavorite = (Boolean) value;
                // When the value is true, SwitchRunnable 9 runs on the executor. Otherwise the song
                // is appended back into the cache.
                if (isFavorite != null && isFavorite) {
                    EntityCache trackCache = editor.cache;
                    TaskRunner.execute(new SwitchRunnable(9, trackCache, song));
                    return;
                }
                // A null value also ends up on this path.
                EntityCache entityCache = editor.cache;
                entityCache.insertItem(entityCache.items.size(), song);
                break;
            }
        }
    }

    @Override
    public void accept(Object list) {
        switch (kind) {
            case 1: {
                MusicSelectorActivity activity = (MusicSelectorActivity) this.target;
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.argument;
                List items = (List) list;
                SelectorAdapter selector = activity.adapter;
                // A null list is not pushed, so history only holds real lists. showItems runs only
                // while history has at most one entry, such as the first list delivered; later
                // lists are only pushed. If history is empty and items is null, showItems receives
                // null.
                if (items != null) {
                    selector.history.push(items);
                }
                if (selector.history.size() <= 1) {
                    selector.showItems(items);
                }
                // The list scrolls to the top on each delivery, even when the items are not shown.
                layoutManager.scrollToPosition(0);
                boolean isEmpty = items == null || items.isEmpty();
                // When the empty view is already in the right state, no visibility call is made.
                int emptyVisibility = activity.emptyView.getVisibility();
                // The empty view is shown only while there is nothing to list
                if ((isEmpty && emptyVisibility == View.VISIBLE) || (!isEmpty && emptyVisibility == View.GONE))
                    return;
                activity.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                return;
            }
            case 2: {
                LinearProgressIndicator progressView = (LinearProgressIndicator) this.target;
                MaterialTextView progressValue = (MaterialTextView) this.argument;
                Integer progress = (Integer) list;
                // A null progress shows as 0. setProgressCompat animates to the new value, and the
                // label shows the same number.
                int localProgress = progress != null ? progress : 0;
                progressView.setProgressCompat(localProgress, true);
                progressValue.setText(String.valueOf(localProgress));
                return;
            }
            case 5: {
                PlayerFragment fragment = (PlayerFragment) target;
                TextView more = (TextView) argument;

                Song song = (Song) list;

                PlaylistQueue queue = fragment.viewModel.queue;
                // shuffleMode is created on first use from shuffleEnabled, so later reads go
                // through the LiveValue. Boolean.TRUE.equals treats a null value as off.
                if (queue.shuffleMode == null) {
                    queue.shuffleMode = new LiveValue<>(queue.shuffleEnabled);
                }
                boolean isShuffle = Boolean.TRUE.equals(queue.shuffleMode.value);
                String moreText;
                // Shuffle wins over the next song: with shuffle on, the shuffle title shows even
                // when a song is given. A song without shuffle shows upNextPrefix plus its title.
                // No song and no shuffle shows the completed message.
                if (song != null && !isShuffle)
                    moreText = fragment.upNextPrefix.concat(song.title);
                else if (isShuffle)
                    moreText = fragment.getString(R.string.shuffle_mode_up_next_title);
                else
                    moreText = fragment.getString(R.string.playlist_completed);
                more.setText(moreText);
                return;
            }
            case 6: {
                FoldersFragment fragment = (FoldersFragment) this.target;
                BrowseAdapter adapter = (BrowseAdapter) this.argument;

                List items = (List) list;
                // Uses the same history rule as kind 1, but the empty state is handed to the
                // fragment instead of being toggled here.
                if (items != null)
                    adapter.history.push(items);
                if (adapter.history.size() <= 1)
                    adapter.showItems(items);

                boolean isEmpty = items == null || items.isEmpty();
                fragment.showEmptyState(isEmpty);
                return;
            }
            case 10: {
                MediaSessionManager.SessionCallback sessionCallback = (MediaSessionManager.SessionCallback) target;
                Bundle payload = (Bundle) argument;

                // payload is read only when the posted runnable runs, and getBoolean returns false
                // when "StartPlayback" is missing.
                List items = (List) list;
                // The work is posted to manager.handler, so it runs on that handler's thread rather
                // than inside this callback.
                sessionCallback.manager.handler.post(() -> sessionCallback.restore(items, payload.getBoolean("StartPlayback")));
                return;
            }
            default: {
                PMS pmsInstance = (PMS) target;
                Intent intent = (Intent) argument;

                List items = (List) list;
                // A null or empty list only shows the toast. A missing PLAY_MODE_KEY extra reads
                // as -1 and matches no case, so nothing happens.
                if (items != null && !items.isEmpty()) {
                    switch (intent.getIntExtra("com.solbeto.pulse.service.PMS.PLAY_MODE_KEY", -1)) {
                        case 6000:
                            pmsInstance.handler.post(new ServiceRefreshRunnable(pmsInstance, 2));
                            break;
                        case 6001:
                            // The repository field is filled lazily from the source's instance.
                            // loadItems then runs through TaskRunner.runWithCallback, and its
                            // result goes to PlaylistCallback kind 0; mode 6002 does the same with
                            // kind 1.
                            if (Repositories.topTrackSource == null) {
                                Repositories.topTrackSource = TopTrackSource.instance;
                            }
                            TaskRunner.runWithCallback(Repositories.topTrackSource::loadItems, new PlaylistCallback(pmsInstance, 0));
                            break;
                        case 6002:
                            if (Repositories.recentlyPlayedSource == null) {
                                Repositories.recentlyPlayedSource = RecentlyPlayedSource.instance;
                            }
                            TaskRunner.runWithCallback(Repositories.recentlyPlayedSource::loadItems, new PlaylistCallback(pmsInstance, 1));
                            break;
                        case 6003: {
                            // KEY_START_PLAYBACK defaults to true. It is forwarded under
                            // "StartPlayback", the same key that kind 10 reads from its payload.
                            boolean startPlayback = intent.getBooleanExtra("KEY_START_PLAYBACK", true);
                            Bundle extras = new Bundle();
                            extras.putBoolean("StartPlayback", startPlayback);
                            // The load is requested through the session's own transport controls
                            // rather than by a direct call on the service.
                            pmsInstance.mediaSession.getController().getTransportControls()
                                    .sendCustomAction("LoadLastPlaylist", extras);
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    ListUtils2.showToast(R.string.message_empty_recent);
                }
                return;
            }
        }
    }

    @Override
    public void loadArtwork(ImageView view, int position) {
        Fragment fragment = (AlbumsFragment) this.target;
        Observable playlist = (Observable) this.argument;

        // Nothing loads while the observable holds no list. Otherwise, position must be a valid
        // index into that list of Album items.
        Object playlistSource = playlist.value;
        if (playlistSource != null) {
            Album item = (Album) ((List) playlistSource).get(position);
            MediaID metadata = new MediaID(item.title, item.id, null, item.artist);
            ImageLoader.load(fragment.requireActivity(), view, metadata);
        }
    }
}
