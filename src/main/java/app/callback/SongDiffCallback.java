package app.callback;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.model.Song;

/**
 * Diffs two song lists: a song is the same item when its path is, and shows the same when its
 * title, subtitle and modification time are.
 */
public final class SongDiffCallback extends DiffUtil.Callback {

    public final List<Song> oldList;
    public final List<Song> newList;

    public SongDiffCallback(List<Song> oldList, List<Song> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition).path.equals(newList.get(newPosition).path);
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        Song a = oldList.get(oldPosition), b = newList.get(newPosition);
        return TextUtils.equals(a.title, b.title) && TextUtils.equals(a.subtitle, b.subtitle) && a.dateModified == b.dateModified;
    }
}
