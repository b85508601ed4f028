/*
 * Click handler for the playing-queue playlist screen, with kind choosing the action. Kind 0
 * shuffle-plays the adapter's items and does nothing while there is no adapter. Kind 1 calls
 * playItem(0) directly. Any other kind opens MusicSelectorActivity through the activity's
 * selectorLauncher, whose callback receives the result.
 */
package app.ui.queue;

import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.activities.ui.MusicSelectorActivity;

import app.list.MutableListAdapter;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayingQueuePlaylist playlist;

    public PlaylistClickListener(PlayingQueuePlaylist playlist, int kind) {
        this.kind = kind;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                MutableListAdapter itemChooserAdapter = playlist.adapter;
                if (itemChooserAdapter != null)
                    playlist.shufflePlay(itemChooserAdapter.items);
                return;
            }
            case 1: {
                playlist.playItem(0);
                return;
            }
            default: {
                PlayingQueuePlaylist local = playlist;
                local.selectorLauncher.launch(new Intent(local, MusicSelectorActivity.class));
                return;
            }
        }
    }
}
