/*
 * Wires the player's buttons and progress bar to a MediaController that arrives later through
 * onConnected; until then clicks are ignored. All clicks go through one onClick keyed by view id,
 * seeks are computed from PlaybackManager's position and the current song's duration, and each
 * playback state updates both the button and the playing flag that picks play or pause. showState
 * is shared with the compact bar.
 */
package app.ui.controls;

import android.annotation.SuppressLint;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.dispatch.CallbackDispatcher;
import app.info.MediaInfo;
import app.media.MediaConnection;
import app.playback.PlaybackManager;
import app.theme.ThemeManager;
import app.ui.base.BaseFragment;
import app.util.PreferenceUtils;

/**
 * The player's controls: play/pause, next, previous and, when turned on, the seek buttons that
 * step by the seek duration, through the session's controller that the player hands on; the
 * progress seeks where it is touched. The buttons and the progress take the accent
 * (CallbackDispatcher 13).
 */
public final class ControlsFragment extends BaseFragment implements MediaConnection.Callback, View.OnClickListener {
    public TintableMaterialButton primaryButton, secondaryButton;
    public BaseProgressIndicator<?> progressView;
    public Button seekBackButton, seekForwardButton;
    public MediaController controller;
    /**
     * The shared playback singleton, read for the current position and song; commands still go
     * through the controller.
     */
    public final PlaybackManager playbackManager = PlaybackManager.Holder.INSTANCE;
    public int seekDuration;
    public boolean playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_controls, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setupViews(View parentView, Bundle savedInstanceState) {
        primaryButton = parentView.findViewById(R.id.controls_primary);
        secondaryButton = parentView.findViewById(R.id.controls_secondary);
        progressView = parentView.findViewById(R.id.controls_progress);
        seekBackButton = parentView.findViewById(R.id.controls_seek_back);
        seekForwardButton = parentView.findViewById(R.id.controls_seek_forward);
        // The seek buttons show only when turned on, labelled with their step
        boolean seekButtons = PreferenceUtils.getPreferences("NowPlaying").getBoolean("SeekButtonsEnabled", false);
        // Step in milliseconds, 10000 by default; labels show whole seconds, so 10000 reads as 10
        // and 2500 as 2.
        seekDuration = PreferenceUtils.getPreferences("NowPlaying").getInt("SeekDuration", 10000);
        seekBackButton.setText(getString(R.string.seek_back, seekDuration / 1000));
        seekForwardButton.setText(getString(R.string.seek_forward, seekDuration / 1000));
        // One listener for all five buttons; the seek pair is hidden when off but keeps its
        // listener.
        for (int id : new int[]{R.id.controls_primary, R.id.controls_secondary, R.id.controls_previous,
                R.id.controls_seek_back, R.id.controls_seek_forward}) {
            parentView.findViewById(id).setOnClickListener(this);
            if (!seekButtons && (id == R.id.controls_seek_back || id == R.id.controls_seek_forward))
                parentView.findViewById(id).setVisibility(View.GONE);
        }
        // A touch on the progress seeks to that share of the song
        progressView.setOnTouchListener((view, event) -> {
            // Seeks only when the finger lifts, once a song and a controller exist; a lift at x
            // 150 on a 600-wide bar in a 240000 ms song seeks to 60000. Every touch is consumed.
            if (event.getAction() == MotionEvent.ACTION_UP && playbackManager.song != null && controller != null)
                controller.getTransportControls().seekTo((long) (playbackManager.song.duration * event.getX() / view.getWidth()));
            return true;
        });
        ThemeManager.accentData.observe(getViewLifecycleOwner(), new CallbackDispatcher(13, this));
    }

    // The song's progress, in milliseconds
    public void showProgress(int position, int duration) {
        // A zero duration becomes 1 so the bar never gets a zero maximum.
        progressView.setMax(Math.max(duration, 1));
        // false sets the progress without animating it.
        progressView.setProgressCompat(position, false);
    }

    @Override
    public void onClick(View view) {
        // Before the session connects there is nothing to send commands to.
        if (controller == null) return;
        MediaController.TransportControls transport = controller.getTransportControls();
        int id = view.getId();
        // Any id not matched earlier falls to the last branch, seek forward. Seek back stops at 0,
        // so 3000 ms less a 10000 ms step seeks to 0; forward adds the step as is.
        if (id == R.id.controls_primary) {
            if (playing) transport.pause();
            else transport.play();
        } else if (id == R.id.controls_secondary) transport.skipToNext();
        else if (id == R.id.controls_previous) transport.skipToPrevious();
        else if (id == R.id.controls_seek_back) transport.seekTo(Math.max(0, playbackManager.position() - seekDuration));
        else transport.seekTo(playbackManager.position() + seekDuration);
    }

    @Override
    public void onConnected(MediaController controller) {
        this.controller = controller;
        // A null controller clears the field and leaves the button as it was.
        if (controller != null) onPlaybackStateChanged(controller.getPlaybackState());
    }

    @Override
    public void onMediaInfoChanged(MediaInfo info) {
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        playing = showState(primaryButton, state);
    }

    // The play/pause button offers pause while state plays; whether it plays
    public static boolean showState(TintableMaterialButton button, PlaybackState state) {
        // A null state, or any state but playing, buffering included, shows play.
        boolean playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
        button.setText(playing ? R.string.pause : R.string.play);
        button.setIconResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        return playing;
    }
}
