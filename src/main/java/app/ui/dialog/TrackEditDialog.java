package app.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Edits a track's tags; applyChanges runs once write access to the file is granted
 * (CallbackDispatcher kind 17). Nothing in this program opens it yet.
 */
public abstract class TrackEditDialog extends DialogFragment {
    public abstract void applyChanges();
}
