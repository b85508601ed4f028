/*
 * Click handler for a user-defined playlist screen, with kind choosing the action. Kind 0
 * shuffle-plays the adapter's items, or passes null when there is no adapter. Kind 1 plays from
 * position 0 only once an adapter exists. Any other kind opens MusicSelectorActivity through the
 * screen's selectorLauncher, using the playlist activity as the intent's Context.
 */
package app.ui.queue;

import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.activities.playlist.UserDefinedPlaylist;
import com.solbeto.pulse.activities.ui.MusicSelectorActivity;

import app.list.MutableListAdapter;

public final class UserPlaylistClickListener implements View.OnClickListener {
    public final int kind;
    public final UserDefinedPlaylist playlist;

    public UserPlaylistClickListener(UserDefinedPlaylist playlist, int kind) {
        this.kind = kind;
        this.playlist = playlist;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                MutableListAdapter itemChooserAdapter = playlist.adapter;
                playlist.shufflePlay(itemChooserAdapter == null ? null : itemChooserAdapter.items);
                return;
            }
            case 1: {
                if (playlist.adapter != null) {
                    playlist.playItem(0);
                }
                return;
            }
            default: {
                UserDefinedPlaylist local = playlist;
                local.selectorLauncher.launch(new Intent(local, MusicSelectorActivity.class));
                return;
            }
        }
    }
}
