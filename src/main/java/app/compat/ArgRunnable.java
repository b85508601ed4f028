/*
 * Packs an int argument, an opcode and a target into one Runnable so it can be posted and later
 * dispatch to one of three actions: a font failure callback, a search result click, or deleting a
 * playlist track. run casts the target to the type the opcode expects, so the two must be paired
 * correctly by whoever builds the instance.
 */
package app.compat;

import androidx.core.content.res.ResourcesCompat;

import com.solbeto.pulse.activities.ui.SearchActivity;

import app.adapter.ItemClickForwarder;
import app.data.table.Entity;
import app.data2.PlaylistTrackSource;
import app.holder.ValueHolder;

/**
 * Runs one of several deferred tasks, chosen by opcode, on a target with an int argument.
 */
public final class ArgRunnable implements Runnable {

    public final int opcode;
    public final Object target;
    public final int arg;

    /**
     * The argument comes first here, ahead of opcode and target, so calls must follow this order.
     */
    public ArgRunnable(int arg, int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0: // font loading failed
                ((ResourcesCompat.FontCallback) this.target).onFontRetrievalFailed(this.arg);
                return;
            case 1: { // search result clicked
                ItemClickForwarder forwarder = (ItemClickForwarder) this.target;
                int position = this.arg;
                SearchActivity activity = (SearchActivity) ((ValueHolder) forwarder.holder).value;
                activity.resultHandler.onResultClicked(activity.results, position);
                return;
            }
            // Every opcode other than 0 and 1 lands here.
            default: { // delete playlist track
                PlaylistTrackSource source = (PlaylistTrackSource) this.target;
                int position = this.arg;
                // The entry is read before removal so its rowId can delete the stored row. The
                // database delete happens first, then the in-memory removal; a position outside
                // the list makes get throw before anything is deleted.
                Entity entry = source.tracks.get(position);
                source.dao.deleteById(entry.rowId);
                source.tracks.remove(position);
            }
        }
    }
}
