/*
 * Handles the two drawer actions of MainMenuSheet, chosen by type. Type 0 opens the settings
 * screen; any other value tries to open the system audio effect panel for the current playback
 * session. Both paths close the sheet by posting a DismissRunnable on the anchor view instead of
 * dismissing at once.
 */
package app.ui.sheets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.ui.SettingsActivity;

import app.playback.PlaybackManager;
import app.util.ListUtils2;
import app.util.LogUtils;

public final class DrawerOptionListener implements View.OnClickListener {

    public final MainMenuSheet fragment;
    public final View anchorView;
    public final int type;

    public DrawerOptionListener(MainMenuSheet fragment, View anchorView, int type) {
        this.type = type;
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                MainMenuSheet mainMenuSheet = this.fragment;
                mainMenuSheet.startActivity(new Intent(mainMenuSheet.requireActivity(), SettingsActivity.class));
                // DismissRunnable calls the sheet's dismiss() on the next animation frame rather than
                // immediately.
                this.anchorView.postOnAnimation(new DismissRunnable(mainMenuSheet, 1));
                return;
            default:
                MainMenuSheet mainMenuSheet2 = this.fragment;
                int audioSessionId = PlaybackManager.Holder.INSTANCE.audioSessionId;
                // A session id of -4 skips the launch and only shows the not-found toast; the
                // sheet is still dismissed below.
                if (audioSessionId == -4) {
                    ListUtils2.showToast(R.string.toast_equalizer_not_found);
                } else {
                    // launch throws ActivityNotFoundException when no installed app handles this
                    // action. That case is logged and shows the same toast as the -4 case.
                    try {
                        Intent intent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                        intent.putExtra("android.media.extra.AUDIO_SESSION", audioSessionId);
                        intent.putExtra("android.media.extra.CONTENT_TYPE", 0);
                        mainMenuSheet2.equalizerLauncher.launch(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        LogUtils.log(2, "MainActivityMenu", "Error opening Equalizer", activityNotFoundException);
                        ListUtils2.showToast(R.string.toast_equalizer_not_found);
                    }
                }
                // This runs after either branch above, so the sheet closes whether or not the
                // panel opened.
                this.anchorView.postOnAnimation(new DismissRunnable(mainMenuSheet2, 0));
                return;
        }
    }
}
