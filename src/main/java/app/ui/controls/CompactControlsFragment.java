/*
 * Keeps a small bar in step with the queue and the media session. The queue's items decide whether
 * the bar shows and when a MediaConnection is opened. The connection's callbacks fill in the song
 * and the play/pause button, and the buttons send transport commands back through the session's
 * controller. The playing flag, set from each playback state, decides whether the main button
 * pauses or plays.
 */
package app.ui.controls;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.MediaArtImageView;
import com.solbeto.pulse.views.TintableMaterialButton;

import java.util.List;

import app.callback.ValueObserver;
import app.dispatch.CallbackDispatcher;
import app.info.MediaInfo;
import app.media.MediaConnection;
import app.model.Song;
import app.theme.ThemeManager;
import app.ui.base.BaseFragment;
import app.ui.player.PlayerFragment;
import playback.QueueManager;

/**
 * The compact playback controls at the bottom of the main screen, shown while a song is queued:
 * the song, play/pause and next through the service's session, and a tap opens the player. Its
 * buttons take the accent (CallbackDispatcher 12).
 */
public final class CompactControlsFragment extends BaseFragment implements MediaConnection.Callback, ValueObserver {
    public TintableMaterialButton primaryButton, secondaryButton;
    public TextView title, artist;
    public MediaArtImageView art;
    public MediaConnection connection;
    public boolean playing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compact_controls, container, false);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        title = parentView.findViewById(R.id.compact_title);
        artist = parentView.findViewById(R.id.compact_artist);
        art = parentView.findViewById(R.id.compact_art);
        primaryButton = parentView.findViewById(R.id.compact_primary);
        secondaryButton = parentView.findViewById(R.id.compact_secondary);
        primaryButton.setOnClickListener(v -> {
            // Chooses by the last state shown rather than asking the session, so a tap reverses
            // what the button displays.
            if (playing) connection.controller.getTransportControls().pause();
            else connection.controller.getTransportControls().play();
        });
        secondaryButton.setOnClickListener(v -> connection.controller.getTransportControls().skipToNext());
        // Opens the full player over the main layout; the back stack entry lets back close it
        // again.
        parentView.setOnClickListener(v -> requireActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.main_player, new PlayerFragment()).addToBackStack(null).commit());
        ThemeManager.accentData.observe(getViewLifecycleOwner(), new CallbackDispatcher(12, this));
        // The fragment itself observes the queue, so onChanged below receives its item list.
        QueueManager.Holder.INSTANCE.queue.observeItems().observe(getViewLifecycleOwner(), this);
    }

    // Shown while a song is queued; the session is reached once the service runs
    @Override
    public void onChanged(Object items) {
        boolean queued = !((List) items).isEmpty();
        requireView().setVisibility(queued ? View.VISIBLE : View.GONE);
        // A new connection is made only while none exists or its controller is still null, so
        // later queue changes don't reconnect once connected.
        if (queued && (connection == null || connection.controller == null))
            connection = new MediaConnection(requireContext(), this);
    }

    @Override
    public void onConnected(MediaController controller) {
        onMediaInfoChanged(null);
        onPlaybackStateChanged(controller.getPlaybackState());
    }

    // The service's current song
    @Override
    public void onMediaInfoChanged(MediaInfo info) {
        // Reads the song from the connection's controls, not from info, so a null info still
        // updates; with no song the last texts stay.
        Song song = connection.controls.song;
        if (song == null) return;
        title.setText(song.title);
        artist.setText(song.artist);
        art.loadArt(song);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        // Uses ControlsFragment's state logic so both bars show play or pause alike.
        playing = ControlsFragment.showState(primaryButton, state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a connected controller has the callback to remove; this stops session updates from
        // reaching views that are gone.
        if (connection != null && connection.controller != null) connection.controller.unregisterCallback(connection);
    }
}
