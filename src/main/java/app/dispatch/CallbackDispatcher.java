/*
 * Routes many unrelated callbacks through one class. Each instance pairs an int kind with a target
 * object, and the callback that fires casts the target to the type that kind expects and acts on
 * it. onChanged, accept and onActivityResult switch on kind, with a default branch for any
 * unlisted value. onItemClicked, commitContent, invoke and onItemSelected ignore kind and always
 * assume one target type. Observed values such as accent colors, list changes and item lists are
 * pushed into activities, fragments, adapters and views, while permission and activity results
 * start, finish or configure screens.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.activities.ui.MainContentActivity;
import com.solbeto.pulse.activities.ui.SplashActivity;
import com.solbeto.pulse.shortcuts.ShortcutsLauncher;
import com.solbeto.pulse.views.MediaArtImageView;

import androidx.core.view.ContentInfoCompat;

import androidx.core.view.ViewCompat;

import java.util.List;

import app.activity.BaseActivity;
import app.adapters.AlbumAdapter;
import app.adapters.ArtistAdapter;
import app.ui.playlist.PlaylistCardAdapter;
import app.selection.OptionsListAdapter;
import app.adapters.home.AccentAdapter;
import app.adapters.home.HomeGridAdapter;
import app.adapters.home.HomeListAdapter;
import app.callback.Consumer;
import app.callback.ItemClickListener;
import app.callback.ValueObserver;
import app.list.MutableListAdapter;
import app.listener.ItemSelectListener;
import app.playback.MediaLauncher;
import app.playback.PlaybackController;
import app.playback.PlaybackManager;
import app.theme.ThemeManager;
import app.theme.ThemeUtils;
import app.ui.base.BaseFragment;
import app.ui.controls.CompactControlsFragment;
import app.ui.controls.ControlsFragment;
import app.ui.details.BaseDetailsFragment;
import app.ui.dialog.AccentPickerDialog;
import app.ui.dialog.TrackEditDialog;
import app.ui.library.LibraryFragment;
import app.ui.player.PlayerFragment;
import app.ui.playlist.PlaylistNameAdapter;
import app.ui.queue.StandardPlaylistActivity;
import app.util.ListUtils;
import app.util.ListUtils2;
import app.util.PreferenceUtils;
import app.viewmodel.SearchViewModel;
import settings.NowPlayingFragment;
import app.model.AccentItem;
import app.model.Change;
import app.model.ListItem;

/*
 * Shared callback implementation; the kind selects what is done with the target.
 */
public final class CallbackDispatcher implements
        ContentCallback, ValueObserver, Consumer,
        PlaybackController.Callback, ItemSelectListener, ActivityResultCallback,
        ItemClickListener {

    /**
     * Chooses the branch in onChanged, accept and onActivityResult; any value not listed in a
     * switch falls to that switch's default branch.
     */
    public final int kind;

    /**
     * Cast to a concrete type inside each branch, so a kind paired with a target of the wrong type
     * fails with ClassCastException when the callback fires.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClicked(ListItem item) {
        // The clicked item is ignored; only the fragment's context is used, and requireContext
        // throws if the fragment is not attached.
        LibraryFragment target = (LibraryFragment) this.target;

        MediaLauncher.launch(target.requireContext());
    }

    /**
     * True only when performReceiveContent gives back null. Nothing is dispatched if the permission
     * request fails.
     */
    public boolean commitContent(InputContentCompat inputContentInfo, int flags, Bundle opts) {
        // The target must be a View, because it is the view that receives the content.
        View target = (View) this.target;

        // If we can, and need to (flag 1 grants read URI permission), use the platform implementation...
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (flags & 1) != 0) {
            try {
                // Read access must be granted before the content URI is handed on; a failure
                // aborts the commit and returns false.
                inputContentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            // Pass the platform InputContentInfo object along in the extras.
            Object platformInputContentInfo = inputContentInfo.impl.getInfo();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // Copies the caller's bundle so that adding the extra below does not change the
                // caller's object.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) platformInputContentInfo);
        }

        // Wraps the single content URI in a ClipData, keeping the input method's MIME description.
        ClipData clip = new ClipData( inputContentInfo.impl.getDescription(), new ClipData.Item(inputContentInfo.impl.getContentUri()));

        ContentInfoCompat.Builder payload = new ContentInfoCompat.Builder(clip, /* source */ 2);

        payload.setLinkUri(inputContentInfo.impl.getLinkUri());
        payload.setExtras(opts);

        // performReceiveContent returns whatever part of the payload no receiver consumed, so null
        // means everything was taken.
        return ViewCompat.performReceiveContent(target, payload.build()) == null;
    }

    @Override
    public void onChanged(Object o) {
        switch (kind) {
            // Accent color pushed to an activity; a null value is skipped rather than applied.
            case 3: {
                BaseActivity target = (BaseActivity) this.target;

                Integer color = (Integer) o;

                if (color != null) {
                    target.applyTint(color);
                }

                break;
            }
            case 4: {
                // Applies a list change to the playlist screen's adapter, if one exists yet.
                StandardPlaylistActivity target = (StandardPlaylistActivity) this.target;

                Change change = (Change) o;

                MutableListAdapter adapter = target.adapter;

                if (adapter != null) {
                    adapter.applyChange(change);

                    // Once the last item is gone, the screen switches to its empty state and
                    // artwork is loaded with null in place of a source.
                    if (target.adapter.getItemCount() == 0) {
                        target.showEmptyState(true);

                        ListUtils.loadArtwork(target.artworkView, null);
                    }
                }

                break;
            }
            case 5: {
                // Kinds 5 and 15 forward a Change to an adapter; kinds 6, 16, 22, 23 and 24
                // replace an adapter's whole list with the observed List.
                PlaylistCardAdapter target = (PlaylistCardAdapter) this.target;

                target.applyChange((Change) o);

                break;
            }
            case 6: {
                HomeListAdapter target = (HomeListAdapter) this.target;

                target.setItems((List) o);

                break;
            }
            case 10: {
                LinearProgressIndicator target = (LinearProgressIndicator) this.target;

                Integer color = (Integer) o;

                if (color != null) {
                    target.setIndicatorColor(color);
                }

                break;
            }
            case 12: {
                // Kinds 12 and 13 tint both control buttons; kind 13 also tints the progress view.
                CompactControlsFragment target = (CompactControlsFragment) this.target;

                Integer color = (Integer) o;

                if (color != null) {
                    target.primaryButton.setTintColor(color);
                    target.secondaryButton.setTintColor(color);
                }

                break;
            }
            case 13: {
                ControlsFragment target = (ControlsFragment) this.target;

                Integer color = (Integer) o;

                if (color != null) {
                    target.primaryButton.setTintColor(color);
                    target.secondaryButton.setTintColor(color);
                    ThemeUtils.tint(color, target.progressView);
                }

                break;
            }
            case 14: {
                // Kinds 14 and 19 hand a non-null accent color to the fragment's onAccentChanged
                // hook.
                BaseFragment target = (BaseFragment) this.target;

                Integer color = (Integer) o;

                if (color != null) {
                    target.onAccentChanged(color);
                }

                break;
            }
            case 15: {
                PlaylistNameAdapter target = (PlaylistNameAdapter) this.target;

                target.applyChange((Change) o);

                break;
            }
            case 16: {
                HomeGridAdapter target = (HomeGridAdapter) this.target;

                target.setItems((List) o);

                break;
            }
            case 19: {
                BaseDetailsFragment target = (BaseDetailsFragment) this.target;

                Integer color = (Integer) o;

                if (color != null) {
                    target.onAccentChanged(color);
                }

                break;
            }
            case 22: {
                OptionsListAdapter target = (OptionsListAdapter) this.target;

                target.setItems((List) o);

                break;
            }
            case 23: {
                AlbumAdapter target = (AlbumAdapter) this.target;

                target.setItems((List) o);

                break;
            }
            case 24: {
                ArtistAdapter target = (ArtistAdapter) this.target;

                target.setItems((List) o);

                break;
            }
            default: {
                // Any other kind recreates the activity whatever the observed value is.
                Activity target = (Activity) this.target;

                target.recreate();

                break;
            }
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 7: {
                // The loaded track list is passed on with a fixed first argument of 0.
                MainContentActivity target = (MainContentActivity) this.target;

                List songList = (List) o;

                target.onTracksLoaded(0, songList);

                break;
            }
            case 9: {
                SplashActivity target = (SplashActivity) this.target;

                Boolean isGranted = (Boolean) o;

                // A null or false permission result counts as denied: a toast is shown and the
                // splash activity finishes 1500 ms later.
                if (isGranted != null && isGranted) target.startApp();
                else {
                    ListUtils2.showToast(R.string.toast_requires_storage_access);

                    TaskRunner.handler.postDelayed(target::finish, /* delay = */ 1500L);
                }

                break;
            }
            case 26: {
                ShortcutsLauncher target = (ShortcutsLauncher) this.target;

                Boolean isGranted = (Boolean) o;

                // Same denial handling as the splash case, but the shortcut launcher finishes at
                // once.
                if (isGranted != null && isGranted) target.proceed();
                else {
                    ListUtils2.showToast(R.string.toast_requires_storage_access);

                    target.finish();
                }

                break;
            }
            case 28: {
                MediaArtImageView target = (MediaArtImageView) this.target;

                Bitmap artworkBitmap = (Bitmap) o;

                if (artworkBitmap == null) {
                    // A null bitmap shows the placeholder instead of clearing the image.
                    target.showPlaceholder();
                } else target.setImageBitmap(artworkBitmap);

                break;
            }
            default: {
                SearchViewModel target = (SearchViewModel) this.target;

                // Publishes the search result, then trims the queue of pending queries.
                List result = (List) o;
                target.results.setValue(result);

                if (!target.pendingQueries.isEmpty()) {
                    // If entries remain after removeLast, only the one pop returns is searched and
                    // the rest are cleared. For example, with three entries queued, one is
                    // removed, one is searched and one is dropped.
                    target.pendingQueries.removeLast();

                    if (!target.pendingQueries.isEmpty()) {
                        String next = (String) target.pendingQueries.pop();
                        target.pendingQueries.clear();
                        target.search(next);
                    }
                }

                break;
            }
        }
    }

    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
            case 17: {
                TrackEditDialog target = (TrackEditDialog) this.target;

                ActivityResult result = (ActivityResult) o;

                // Changes are applied only when the result is OK and the device runs Android 10
                // (API 29) or higher.
                if (result.getResultCode() == Activity.RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    target.applyChanges();
                }

                break;
            }
            default: {
                NowPlayingFragment target = (NowPlayingFragment) this.target;

                ActivityResult result = (ActivityResult) o;

                Intent intent = result.getData();

                // Handles a picked directory: it needs an OK result and an Intent carrying a URI.
                if (result.getResultCode() == Activity.RESULT_OK && intent != null) {
                    Uri uri = intent.getData();

                    if (uri != null) {
                        // Takes persistable read and write access, so the URI stays usable after
                        // the app restarts.
                        target.requireContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        String path = ListUtils2.resolvePath(target.requireContext(), uri);

                        // The path is saved to the "NowPlaying" preferences and shown only when it
                        // can be resolved; apply() writes it in the background.
                        if (path != null) {
                            SharedPreferences.Editor editor = PreferenceUtils.edit(/* name = */ "NowPlaying");
                            editor.putString("LyricsDirectoryPath", path);
                            editor.apply();

                            if (target.lyricsPathView != null) target.lyricsPathView.setText(path);
                        }
                    }
                }

                break;
            }
        }
    }

    @Override
    public void invoke() {
        PlayerFragment target = (PlayerFragment) this.target;

        PlaybackManager playbackManager = target.playbackManager;

        // The pager's current page is used as the queue index to play.
        int position = target.pager.getCurrentItem();

        // The pending index is reset to -1 before playback jumps to the page's position.
        playbackManager.pendingIndex = -1;
        playbackManager.controller.playAt(position);
    }

    @Override
    public void onItemSelected(int position) {
        AccentPickerDialog target = (AccentPickerDialog) this.target;

        int color = ((AccentItem) target.adapter.getItem(position)).color;

        // The new accent is stored, published and announced only when it differs from the current
        // one, so picking the same color again sends no notification.
        if (ThemeManager.accentColor != color) {
            SharedPreferences.Editor editor = PreferenceUtils.edit("PulseThemes");
            editor.putInt("AccentsColorCustom", color);
            editor.apply();

            ThemeManager.accentColor = color;
            ThemeManager.notifyAccentChanged();
        }

        AccentAdapter adapter = target.adapter;

        // Move the selection mark to the chosen position
        if (adapter.selectedPosition != position && position >= 0 && position <= adapter.getItemCount()) {
            // Both the old and the new rows are refreshed so the mark moves. For example, with row
            // 2 selected, tapping row 5 redraws rows 2 and 5 and sets selectedPosition to 5.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
        }
    }

}
