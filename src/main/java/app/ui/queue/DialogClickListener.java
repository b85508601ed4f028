/*
 * Click handler for dialogs and sheets, in which kind picks both the action and the types that
 * target and argument are cast to. Kinds 0, 1 and 3 insert the song argument at position into a
 * list and its backing data, then add one track and its duration to the stats. Kind 2 saves a
 * sleep-timer length. Any other kind runs an ItemTask on a playlist card and closes its
 * confirmation dialog. A kind paired with the wrong target type throws ClassCastException in
 * onClick.
 */
package app.ui.queue;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.activities.playlist.UserDefinedPlaylist;

import callbacks.ListEditListener;
import dialogs.ConfirmDialog;
import library.PlaylistsFragment;
import app.model.Song;
import app.data2.ItemTask;
import app.data2.ListUpdateTask;
import app.data2.PlaylistTrackSource;
import com.solbeto.pulse.TaskRunner;
import sheets.QueueSheet;
import sheets.SleepTimerSheet;
import app.util.PreferenceUtils;
import playlist.QueueViewModel;
import playlist.UserPlaylistViewModel;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int position;

    public DialogClickListener(int position, int kind, ListEditListener target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.argument = argument;
    }

    /**
     * Fixes kind to 2, and position is the number the entered value is compared with.
     */
    public DialogClickListener(SleepTimerSheet target, TextInputEditText argument, int position) {
        kind = 2;
        this.target = target;
        this.argument = argument;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                PlayingQueuePlaylist target = (PlayingQueuePlaylist) this.target;
                int position = this.position;
                Song song = (Song) this.argument;
                target.adapter.insertItem(position, song);
                QueueViewModel viewModel = target.queueViewModel;
                // The song goes in at the same index as in the adapter, so queue entries and list
                // rows stay aligned.
                viewModel.queue.add(position, song);
                viewModel.addStats(1, song.duration);
                // This check runs after the add, so the controls refresh only when the current
                // index equals the insert position. For example, index 4 with an insert at 4
                // refreshes, but an insert at 5 does not.
                if (target.queueViewModel.queue.index == position) {
                    target.controls.refresh();
                }
                return;
            }
            case 1: {
                UserDefinedPlaylist target = (UserDefinedPlaylist) this.target;
                int position = this.position;
                Song song = (Song) this.argument;
                target.adapter.insertItem(position, song);
                UserPlaylistViewModel viewModel = target.playlistViewModel;
                viewModel.addStats(1, song.duration);
                // The adapter and stats change at once on the main thread, while the stored
                // playlist is updated later by ListUpdateTask on TaskRunner.
                PlaylistTrackSource trackSource = viewModel.trackSource;
                TaskRunner.execute(new ListUpdateTask(trackSource, song, position));
                return;
            }
            case 2: {
                SleepTimerSheet target = (SleepTimerSheet) this.target;
                AppCompatEditText editText = (TextInputEditText) this.argument;
                int position = this.position;
                // Integer.parseInt throws NumberFormatException on text that is not a whole
                // number, so inputValid is checked before parsing. If either check fails, nothing
                // is saved and the sheet stays open.
                if (target.inputValid && editText.getText() != null) {
                    int userValue = Integer.parseInt(editText.getText().toString());
                    // When the entered value equals position, no preference is written. dismiss runs in
                    // both paths.
                    if (position == userValue) {
                        target.dismiss();
                    } else {
                        // The value is stored in the "Audio" preferences as SleepTimerDuration,
                        // and apply writes it asynchronously.
                        SharedPreferences.Editor audioSettings = PreferenceUtils.edit("Audio");
                        audioSettings.putInt("SleepTimerDuration", userValue);
                        audioSettings.apply();
                        target.dismiss();
                    }
                }
                return;
            }
            case 3: {
                QueueSheet target = (QueueSheet) this.target;
                int position = this.position;
                Song song = (Song) this.argument;
                // These are the same steps as kind 0, except that the controls are reached through
                // the sheet's mediaConnection.
                target.adapter.insertItem(position, song);
                QueueViewModel queueViewModel = target.queueViewModel;
                queueViewModel.queue.add(position, song);
                queueViewModel.addStats(1, song.duration);
                if (target.queueViewModel.queue.index == position) {
                    target.mediaConnection.controls.refresh();
                }
                return;
            }
            default: {
                PlaylistsFragment target = (PlaylistsFragment) this.target;
                int position = this.position;
                ConfirmDialog dialog = (ConfirmDialog) this.argument;
                // The row is deleted on the worker; the repository's change takes the card away.
                TaskRunner.execute(new ItemTask(target.playlistModel.source, target.adapter.getItem(position), 1));
                // The dialog closes right after the task is queued, without waiting for it to
                // finish. The item was already read from the adapter at position before that.
                dialog.dismiss();
                return;
            }
        }
    }
}
