/*
 * Handles clicks for two unrelated actions, chosen by the index given at construction. Index 0
 * clears the stored lyrics directory and the path shown in the now-playing lyrics sheet. Any other
 * index dispatches an ItemTask for a media entry against the playlist picker's source. The owner,
 * context and dialog fields are cast to different types in each branch, so a caller must pass the
 * combination that matches its index.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.solbeto.pulse.R;

import app.ui.base.BaseFragment;
import chooser.ItemChooserDialog;
import app.data2.ItemTask;
import app.data2.MainThreadDispatcher;
import app.data2.PlaylistSource;
import dialogs.AppBottomSheetDialog;
import app.data.table.MediaEntry;
import playlists.PlaylistPickerFragment;
import app.util.PreferenceUtils;

public final class LyricsDirectoryClickListener implements View.OnClickListener {
    public final int index;
    public final BaseFragment owner;
    /**
     * Held as Object because branch 0 treats it as a Context and the other branch as the
     * MediaEntry to act on.
     */
    public final Object context;
    public final AppBottomSheetDialog dialog;

    public LyricsDirectoryClickListener(BaseFragment owner, Object context, AppBottomSheetDialog dialog, int index) {
        this.index = index;
        this.owner = owner;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0: {
                NowPlayingFragment fragment = (NowPlayingFragment) owner;
                Context ctx = (Context) context;
                SharedPreferences.Editor editor = PreferenceUtils.edit("NowPlaying");
                // Storing null here is read back by NowPlayingClickListener as no directory, which
                // shows the empty placeholder text.
                editor.putString("LyricsDirectoryPath", null);
                editor.apply();
                fragment.lyricsPathView.setText(ctx.getString(R.string.empty));
                // Dismissed only while still showing; the path text has already been reset above
                // either way.
                if (dialog.isShowing()) dialog.dismiss();
                break;
            }
            default: {
                PlaylistPickerFragment fragment = (PlaylistPickerFragment) owner;
                MediaEntry entryToMove = (MediaEntry) context;
                // Shadows the field under the same name, so this branch needs the dialog passed in
                // to be an ItemChooserDialog.
                ItemChooserDialog dialog = (ItemChooserDialog) this.dialog;
                PlaylistSource source = fragment.playlistModel.source;
                MainThreadDispatcher.dispatch(new ItemTask(source, entryToMove, 1));
                dialog.dismiss();
            }
        }
    }
}
