/*
 * Implements PlaylistCardAdapter's card callbacks for the playlists fragment, reading each card
 * from fragment.adapter by position. Rename and delete go through dialogs whose listeners receive
 * the fragment and the entry. A drag writes both swapped entries' positions through
 * MainThreadDispatcher.dispatch. A swipe goes through a confirmation dialog before anything is
 * deleted.
 */
package app.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.playlist.UserDefinedPlaylist;

import java.util.Collections;

import app.data.table.MediaEntry;
import app.data2.MainThreadDispatcher;
import app.data2.PlaylistSource;
import app.ui.dialogs.ContentDialog;
import app.ui.listeners.ListenerAdapter;
import app.ui.playlist.PlaylistCardAdapter;
import app.ui.queue.DialogClickListener;
import app.ui.queue.QueueCallbacks;
import chooser.ItemChooserDialog;
import dialogs.ConfirmDialog;
import library.PlaylistsFragment;
import settings.LyricsDirectoryClickListener;

/**
 * The gestures on the playlist cards: a click opens the playlist, a long press offers rename and
 * delete, a drag reorders the cards and a swipe asks before deleting.
 */
public final class PlaylistsController implements PlaylistCardAdapter.PlaylistCardListener {
    public final PlaylistsFragment fragment;

    public PlaylistsController(PlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(fragment.requireContext(), UserDefinedPlaylist.class);
        // The whole entry travels as the "Playlist" extra, so MediaEntry has to be Parcelable or
        // Serializable for this call to compile.
        intent.putExtra("Playlist", fragment.adapter.getItem(position));
        fragment.startActivity(intent);
    }

    @Override
    public void onItemLongClick(int position) {
        MediaEntry entry = fragment.adapter.getItem(position);
        Context context = fragment.requireContext();
        ItemChooserDialog chooser = new ItemChooserDialog(context, new ListenerAdapter(0));
        // The content is set before the lookups below, since findViewById on the chooser would
        // otherwise return null.
        chooser.setContentView(R.layout.bsd_playlist_options);
        chooser.findViewById(R.id.playlist_option_rename).setOnClickListener(view -> {
            ContentDialog dialog = new ContentDialog(context);
            dialog.setTitle(context.getString(R.string.rename_playlist));
            // The field starts with the current title so the user edits it rather than retyping
            // it.
            dialog.inputField.setText(entry.title);
            dialog.setNameListener(new QueueCallbacks(4, fragment, entry));
            // The chooser closes before the rename dialog shows, so only one of them is on screen.
            chooser.dismiss();
            dialog.show();
        });
        // Delete is handled by LyricsDirectoryClickListener kind 1, which is also handed the
        // chooser.
        chooser.findViewById(R.id.playlist_option_delete).setOnClickListener(new LyricsDirectoryClickListener(fragment, entry, chooser, 1));
        chooser.show();
    }

    @Override
    public void onItemMoved(int from, int to) {
        // The adapter has swapped the two cards; each takes its new place in the stored order
        MediaEntry moved = fragment.adapter.getItem(to), other = fragment.adapter.getItem(from);
        // Positions are set to match the cards after the swap. For example, a drag from 2 to 3
        // gives the card now at 3 position 3 and the card now at 2 position 2.
        moved.position = to;
        other.position = from;
        // The source is read now, on the calling thread, and captured by the task.
        PlaylistSource source = fragment.playlistModel.source;
        MainThreadDispatcher.dispatch(() -> {
            // The source's own list is swapped the same way, so it agrees with the adapter and
            // with the stored positions.
            Collections.swap(source.items, from, to);
            source.dao.update(moved);
            source.dao.update(other);
        });
    }

    @Override
    public void onItemDismissed(int position, MediaEntry item) {
        onPlaylistDismissed(position, item);
    }

    /**
     * A swiped card: the confirmation deletes the playlist (DialogClickListener's default kind),
     * and a cancel puts the card back.
     */
    public void onPlaylistDismissed(int position, MediaEntry entry) {
        Context context = fragment.requireContext();
        ConfirmDialog dialog = new ConfirmDialog(context, context.getString(R.string.delete_playlist_message, entry.title));
        dialog.confirmListener = new DialogClickListener(position, 4, fragment, dialog);
        // Any dismissal, confirmed or cancelled, rebinds every card, so a swiped card that was
        // kept is drawn again.
        dialog.setOnDismissListener(d -> fragment.adapter.notifyDataSetChanged());
        dialog.show();
    }
}
