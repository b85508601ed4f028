package com.solbeto.pulse.preference.general;

import android.view.View;

import com.solbeto.pulse.activities.ui.MainContentActivity;

import app.compat.SwitchRunnable;
import app.data2.MainThreadDispatcher;
import app.model.PathItem;
import app.ui.BlacklistViewModel;

/**
 * The folder chooser's buttons: kind 0 closes it, kind 1 (done) saves the chosen folders to the
 * Directory table, deletes the unchosen ones from it and closes it; the main screen then reloads.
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
            BlacklistViewModel folders = activity.obtainViewModel(BlacklistViewModel.class);
            // Unticked stored folders are deleted (SwitchRunnable 12), newly ticked ones stored
            for (PathItem folder : activity.selectionHelper.getUnselected())
                MainThreadDispatcher.dispatch(new SwitchRunnable(12, folders.repository, folder));
            folders.addFolders(activity.selectionHelper.getSelected());
            MainContentActivity.foldersChanged = true;
        }
        activity.finish();
    }
}
