package b5;

import android.view.View;

import com.solbeto.pulse.preference.general.FolderActivity;

import app.ui.PlaylistViewModel;

/**
 * The folder chooser's buttons: kind 0 closes it, kind 1 (done) saves the chosen folders to the
 * Directory table and closes it.
 */
public final class ClickListener implements View.OnClickListener {
    public final FolderActivity activity;
    public final int kind;

    public ClickListener(FolderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.obtainViewModel(PlaylistViewModel.class).addTracks(activity.selectionHelper.getSelected());
        }
        activity.finish();
    }
}
