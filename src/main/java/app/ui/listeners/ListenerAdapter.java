package app.ui.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.LabelFormatter;

import java.util.List;

import app.callback.Consumer;
import app.data.table.MediaEntry;
import app.data2.ItemTask;
import app.data2.MainThreadDispatcher;
import app.data2.PlaylistSource;
import app.data2.Repositories;
import app.model.Song;
import playback.PlaylistQueue;
import playback.QueueManager;
import app.text.TextSubmitListener;
import app.ui.picker.PickerDialog;
import dialogs.AppBottomSheetDialog;
import app.ui.sheets.ListSheet;
import app.util.ListUtils2;
import app.util.TimeUtils;

/**
 * A class that implements various listeners; the mode passed to the constructor selects the behavior.
 */
public final class ListenerAdapter implements LabelFormatter,
        ActivityResultCallback,
        TextSubmitListener,
        ListSheet.Callback,
        AppBottomSheetDialog.BehaviorCallback,
        Consumer,
        ListUtils2.Matcher,
        PickerDialog.Callback {

    /**
     * Selects the behaviour of the methods that branch on it: 2 and 8 are the values checked here,
     * and any other value takes the default branch.
     */
    public final int mode;

    public ListenerAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public void addEntry(String input) {
        // playlistSource is filled on first use only, so later calls reuse whatever it already holds.
        if (Repositories.playlistSource == null) {
            Repositories.playlistSource = PlaylistSource.instance;
        }
        PlaylistSource repo = Repositories.playlistSource;
        MainThreadDispatcher.dispatch(new ItemTask(repo, new MediaEntry(input), 2));
    }

    @Override
    public String getFormattedValue(float value) {
        // Mode 2 shows the value as a whole number, rounded to nearest (2.5f gives "3"). Every
        // other mode treats it as a duration.
        switch (mode) {
            case 2:
                return String.valueOf(Math.round(value));

            default:
                // The cast drops the fraction before formatting, so 1500.9f is formatted as 1500.
                return TimeUtils.formatDuration((long) value);
        }
    }

    @Override
    public void accept(Object obj) {

        // A null list is ignored in both branches. Mode 8 replaces the whole queue starting at
        // index 0, and other modes insert into the existing queue.
        switch (mode) {
            case 8:
                List<MediaEntry> itemList = (List<MediaEntry>) obj;
                if (itemList != null) {
                    QueueManager.Holder.INSTANCE.replaceQueue(0, itemList);
                }
                break;

            default:
                List<MediaEntry> items = (List<MediaEntry>) obj;
                if (items != null) {
                    PlaylistQueue playQueue = QueueManager.Holder.INSTANCE.queue;
                    int current = playQueue.index;
                    // Insert at the current position, or at the start when there is none.
                    playQueue.insertItemsAt(current != -1 ? current : 0, items);
                }
                break;
        }

    }

    @Override
    public boolean matches(Object item, Object entry) {
        // Mode 16 matches playlists by row id; the other matchers (13 to 20) match songs by path.
        if (mode == 16) return ((MediaEntry) item).rowId == ((MediaEntry) entry).rowId;
        return ((Song) item).path.equals(((Song) entry).path);
    }

    @Override
    public void setupSheet(BottomSheetBehavior behavior) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result is not used.
        ActivityResult result = (ActivityResult) obj;
    }
}
