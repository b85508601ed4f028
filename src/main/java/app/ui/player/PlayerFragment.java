package app.ui.player;

import androidx.viewpager2.widget.ViewPager2;

import app.playback.PlaybackManager;
import app.ui.base.BaseFragment;
import playlist.QueueViewModel;

/**
 * The now-playing page: once its pager settles, the song of the current page plays
 * (CallbackDispatcher.invoke), and its up-next line names the next song (QueueCallbacks kind 5).
 * No screen of this program shows it yet.
 */
public abstract class PlayerFragment extends BaseFragment {
    public final PlaybackManager playbackManager = PlaybackManager.Holder.INSTANCE;
    public QueueViewModel viewModel;
    public ViewPager2 pager;
    public String upNextPrefix;
}
