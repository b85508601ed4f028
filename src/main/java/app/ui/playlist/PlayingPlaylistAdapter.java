/*
 * Extends the playlist adapter with a now-playing row whose album art is replaced by an animated
 * bars indicator. playingPosition tracks that row, is kept in step with inserts, dismissals and
 * moves, and is reset to NO_POSITION when a new list is submitted. A single playingIndicator is
 * shared by all rows. setCurrentPosition gives it a fresh drawable, setPlaying and
 * setPlaybackState start or stop it, and its end callback restarts the animation so it loops while
 * playing.
 */
package app.ui.playlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.session.PlaybackState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.dispatch.CallbackDispatcher;
import app.listener.ItemListener;
import app.listener.Tintable;
import app.model.Song;

import com.solbeto.pulse.R;

import java.util.List;

public final class PlayingPlaylistAdapter extends PlaylistListAdapter {
    public static final class PlayingViewHolder extends PlaylistItemHolder {

        public PlayingViewHolder(View itemView, CallbackDispatcher callbackDispatcher, ItemListener<Song> itemSource) {
            super(itemView, callbackDispatcher, itemSource);
        }
    }

    /**
     * Holds the current indicator drawable, the last tint and the playing flag. Keeping the tint
     * here lets each new drawable created by setCurrentPosition get the same color.
     */
    public static final class PlayingIndicatorCallback extends Animatable2Compat.AnimationCallback implements Tintable {
        public AnimatedVectorDrawableCompat drawable;
        public int tint;
        public boolean playing;

        @Override
        public final void setTintColor(final int tintColor) {
            tint = tintColor;
            if (drawable != null) {
                drawable.setTint(tintColor);
            }
        }

        // Restarts the indicator animation while playback is active
        @Override
        public final void onAnimationEnd(final Drawable drawable) {
            if (playing) this.drawable.start();
        }
    }

    public final PlayingIndicatorCallback playingIndicator = new PlayingIndicatorCallback();
    public int playingPosition = 0;

    public PlayingPlaylistAdapter(final LayoutInflater inflater, final ItemListener<Song> itemSource) {
        super(inflater, itemSource);
    }

    @Override
    public final void submitList(List<Song> list) {
        // The old indicator is stopped and the position cleared, because positions in the new list
        // need not match the old one.
        setPlaying(false);
        playingPosition = RecyclerView.NO_POSITION;
        super.submitList(list);
    }

    @Override
    public final PlaylistItemHolder createViewHolder(@NonNull RecyclerView parent) {
        return new PlayingViewHolder(inflater.inflate(R.layout.playlist_list_item, parent, false), dragListener, itemSource);
    }

    @Override
    public final void insertItem(int position, Song item) {
        // An insert at or before the playing row pushes it down: playing at 3 with an insert at 3
        // gives 4. With NO_POSITION (-1) nothing changes, since positions are never below 0.
        if (position <= playingPosition) playingPosition++;
        super.insertItem(position, item);
    }

    public final void setCurrentPosition(final int position) {
        // Repeated or out-of-range positions are ignored. A new drawable is created on every call
        // and is not started here; setPlaying starts it. Both the old and the new row are
        // notified, so the old row rebinds with its art and the new row with the indicator.
        if (playingPosition == position || position < 0 || position >= getItemCount()) return;
        PlayingIndicatorCallback indicator = playingIndicator;
        Context context = inflater.getContext();
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(context, R.drawable.avd_anim_playing_bars);
        indicator.drawable = drawable;
        if (drawable != null) {
            drawable.registerAnimationCallback(indicator);
            indicator.drawable.setTint(indicator.tint);
        }
        notifyItemChanged(playingPosition);
        playingPosition = position;
        notifyItemChanged(playingPosition);
    }

    public final void setTint(int color) {
        if (touchCallback != null) {
            touchCallback.tintColor = color;
        }
        playingIndicator.setTintColor(color);
    }

    // The indicator runs while the session plays; no state (no session yet) counts as paused
    public final void setPlaybackState(PlaybackState state) {
        setPlaying(state != null && state.getState() == PlaybackState.STATE_PLAYING);
    }

    public final void setPlaying(final boolean playing) {
        playingIndicator.playing = playing;
        if (playingIndicator.drawable != null) {
            if (playing) playingIndicator.drawable.start();
            else playingIndicator.drawable.stop();
        }
    }

    @Override
    public final void onItemDismiss(int position) {
        // Only removals above the playing row shift it up: playing at 5 with a dismissal at 2
        // gives 4.
        if (position < playingPosition) playingPosition--;
        super.onItemDismiss(position);
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        // A move is treated as a swap of the two positions. Playing at 2, a move from 1 to 2 gives
        // 1, and a move from 2 to 3 gives 3.
        if (playingPosition == fromPosition) {
            playingPosition = toPosition;
        } else if (playingPosition == toPosition) {
            playingPosition = fromPosition;
        }
        super.onItemMove(fromPosition, toPosition);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaylistItemHolder viewHolder = (PlaylistItemHolder) holder;
        super.onBindViewHolder(viewHolder, position);
        if (playingPosition == position) {
            PlayingViewHolder playingViewHolder = (PlayingViewHolder) viewHolder;
            AnimatedVectorDrawableCompat drawable = playingIndicator.drawable;
            // The art load that bind started through loadArt is cancelled before the indicator
            // drawable replaces the image.
            playingViewHolder.albumArtView.cancelLoad();
            playingViewHolder.albumArtView.setImageDrawable(drawable);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent must be a RecyclerView, or this cast fails.
        return createViewHolder((RecyclerView) parent);
    }
}
