/*
 * Builds the now-playing page from the activity-scoped QueueViewModel and the shared
 * PlaybackManager. The queue's songs feed the cover pager, and a page the user swipes to is stored
 * as pendingIndex and played once scrolling stops. A MediaConnection calls back into this
 * fragment, and each media change refreshes the title, artist, page and format line. It then
 * restarts run, a half-second main-thread tick that pushes progress to the child ControlsFragment
 * and shows the lyric line at the playing position. onDestroyView stops the tick and unregisters
 * the connection.
 */
package app.ui.player;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;

import java.util.List;

import app.callback.Consumer;
import app.compat.SwitchRunnable;
import app.data.table.MediaEntry;
import app.dispatch.CallbackDispatcher;
import app.info.MediaInfo;
import app.media.MediaConnection;
import app.model.AudioDetails;
import app.model.Song;
import app.playback.PlaybackManager;
import app.ui.base.BaseFragment;
import app.ui.controls.ControlsFragment;
import app.ui.queue.QueueCallbacks;
import app.util.PreferenceUtils;
import playlist.PlaylistViewModelFactory;
import playlist.QueueViewModel;
import app.model.LyricLine;

/**
 * The now-playing page over the main screen: a cover pager over the queue whose settled page plays
 * (CallbackDispatcher.invoke), the song with its format line and lyric line, the up-next line
 * (QueueCallbacks kind 5), the controls, and the queue icon. The cover sits and is rounded as the
 * now-playing settings say.
 */
public final class PlayerFragment extends BaseFragment implements MediaConnection.Callback, Runnable {
    // The cover's inset (dp) in each style: Classic, Card, Full cover
    public static final int[] STYLE_INSETS = {32, 16, 0};
    /**
     * The playing song, position, lyrics and pendingIndex are all read from this one instance.
     */
    public final PlaybackManager playbackManager = PlaybackManager.Holder.INSTANCE;
    public QueueViewModel viewModel;
    public ViewPager2 pager;
    public String upNextPrefix;
    public TextView title, artist, format, lyric;
    public ControlsFragment controls;
    public MediaConnection connection;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player, container, false);
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        // Scoped to the activity, so the same queue model is shared with any other screen of that
        // activity that asks for it.
        viewModel = new ViewModelProvider(requireActivity(), new PlaylistViewModelFactory(requireActivity().getApplication(),
                new MediaEntry(getString(R.string.current_queue)))).get(QueueViewModel.class);
        upNextPrefix = getString(R.string.up_next_prefix);
        title = parentView.findViewById(R.id.player_title);
        artist = parentView.findViewById(R.id.player_artist);
        format = parentView.findViewById(R.id.player_format);
        lyric = parentView.findViewById(R.id.player_lyric);
        pager = parentView.findViewById(R.id.player_pager);
        float density = getResources().getDisplayMetrics().density;
        // The stored style picks the inset, so Card (1) on a density-2.5 screen gives round(16 ×
        // 2.5) = 40 px on every side; the stored value must be 0, 1 or 2.
        int inset = Math.round(STYLE_INSETS[PreferenceUtils.getPreferences("NowPlaying").getInt("NowPlayingStyle", 0)] * density);
        pager.setPadding(inset, inset, inset, inset);
        int[] radii = PreferenceUtils.loadNowPlayingRadii();
        // Radii are stored top-left, top-right, bottom-left, bottom-right; Glide takes bottom-right first
        CoverAdapter covers = new CoverAdapter(new GranularRoundedCorners(radii[0] * density, radii[1] * density,
                radii[3] * density, radii[2] * density));
        pager.setAdapter(covers);
        // One dispatcher is made here and reused for every settled swipe.
        CallbackDispatcher settled = new CallbackDispatcher(0, this);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A page other than the playing song's waits to settle before it plays
                if (position != viewModel.queue.index) playbackManager.pendingIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // -1 marks that no page is waiting; the play runs only once the drag or fling has
                // come to rest.
                if (state == ViewPager2.SCROLL_STATE_IDLE && playbackManager.pendingIndex != -1) settled.invoke();
            }
        });
        viewModel.queue.observeItems().observe(getViewLifecycleOwner(), items -> {
            covers.setItems((List<Song>) items);
            // Jumping to the playing index without animation selects the page whose position
            // equals queue.index, so onPageSelected records nothing and no play is triggered.
            pager.setCurrentItem(viewModel.queue.index, false);
        });
        viewModel.queue.next.observe(getViewLifecycleOwner(), new QueueCallbacks(5, this, parentView.findViewById(R.id.player_up_next))::accept);
        parentView.findViewById(R.id.player_queue).setOnClickListener(v -> startActivity(new Intent(requireContext(), PlayingQueuePlaylist.class)));
        controls = new ControlsFragment();
        // commitNow adds the controls at once, so they exist before the connection gets them and
        // before run calls showProgress.
        getChildFragmentManager().beginTransaction().replace(R.id.player_controls, controls).commitNow();
        // The controls get the session's controller through SwitchRunnable 6
        connection = new MediaConnection(requireContext(), this);
        connection.share(controls);
    }

    @Override
    public void onConnected(MediaController controller) {
        // Both refreshes read playbackManager, so null info is enough.
        onMediaInfoChanged(null);
    }

    // The playing song, its page, its format line when shown and its lyrics
    @Override
    public void onMediaInfoChanged(MediaInfo info) {
        Song song = playbackManager.song;
        // Without a song the views stay as they are and the tick is not started.
        if (song == null) return;
        title.setText(song.title);
        artist.setText(song.artist);
        pager.setCurrentItem(viewModel.queue.index, false);
        // The line is hidden first so the previous song's line never shows while this one's
        // details load, and it stays hidden when the setting is off; the setting defaults to on.
        format.setVisibility(View.GONE);
        if (PreferenceUtils.getPreferences("NowPlaying").getBoolean("ShowFormatText", true))
            TaskRunner.execute(new SwitchRunnable(16, song, (Consumer) details -> showFormat((AudioDetails) details)));
        // This also starts or restarts the half-second tick.
        run();
    }

    // No line for a file that can't be read
    public void showFormat(AudioDetails details) {
        // The details can arrive after the view is gone.
        if (details == null || getView() == null) return;
        format.setText(getString(R.string.track_format, details.format, details.sampleRate, details.bitRate));
        format.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        controls.onPlaybackStateChanged(state);
    }

    // Every half second while shown: the progress and the lyric line of the playing position
    @Override
    public void run() {
        // Dropping any queued tick first keeps a call from onMediaInfoChanged from starting a
        // second loop.
        TaskRunner.mainHandler.removeCallbacks(this);
        if (getView() == null || playbackManager.song == null) return;
        int position = playbackManager.position();
        controls.showProgress(position, (int) playbackManager.song.duration);
        String line = null;
        if (playbackManager.lyrics != null)
            for (LyricLine lyricLine : playbackManager.lyrics) if (lyricLine.timestamp <= position) line = lyricLine.text;
        lyric.setText(line);
        // Before the first timestamp, or with no lyrics, the line is hidden.
        lyric.setVisibility(line == null ? View.GONE : View.VISIBLE);
        TaskRunner.mainHandler.postDelayed(this, 500);
    }

    @Override
    public void onDestroyView() {
        TaskRunner.mainHandler.removeCallbacks(this);
        // This is skipped when there is no controller yet.
        if (connection.controller != null) connection.controller.unregisterCallback(connection);
        super.onDestroyView();
    }
}
