/*
 * Turns a click into one of three actions on the owning StandardPlaylistActivity, chosen by kind.
 * Kind 0 shuffle-plays the adapter's items, or passes null when no adapter exists yet. Kind 1
 * plays from position 0 only once an adapter exists. Any other kind clears the view model's
 * contents.
 */
package app.ui.queue;

import android.view.View;

import app.list.MutableListAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final StandardPlaylistActivity owner;

    public ActionClickListener(StandardPlaylistActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                MutableListAdapter itemChooserAdapter = owner.adapter;
                owner.shufflePlay(itemChooserAdapter == null ? null : itemChooserAdapter.items);
                return;
            }
            case 1: {
                if (owner.adapter != null) {
                    owner.playItem(0);
                }
                return;
            }
            default: {
                owner.viewModel.clearAll();
                return;
            }
        }
    }
}
