package sheets;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.R;

import app.model.Song;
import app.ui.dialog.TrackEditDialog;
import app.ui.base.BaseSheet;
import app.ui.queue.QueueCallbacks;
import helpers.TrackListEditor;
import menus.SongMenu;

/**
 * A track's options: favourite, play next, add to queue, its album, its artist and its tags. The
 * album's row is left out on an album screen (contextAlbums), the artist's on an artist screen.
 */
public final class SongOptionsSheet extends BaseSheet implements View.OnClickListener {
    public Song item;
    public boolean contextArtists, contextAlbums, isFavorite;
    public TextView favButton;
    public TrackListEditor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_song_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.song_options_title)).setText(item.title);
        favButton = view.findViewById(R.id.song_options_favorite);
        // QueueCallbacks 3 shows the favourite state once it is read
        LiveValue<Boolean> favorite = new LiveValue<>();
        favorite.observe(getViewLifecycleOwner(), new QueueCallbacks(3, this, favButton));
        editor = new TrackListEditor();
        editor.checkFavorite(item, favorite);
        view.findViewById(R.id.song_options_album).setVisibility(contextAlbums ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.song_options_artist).setVisibility(contextArtists ? View.GONE : View.VISIBLE);
        for (int id : new int[]{R.id.song_options_favorite, R.id.song_options_play_next, R.id.song_options_queue,
                R.id.song_options_album, R.id.song_options_artist, R.id.song_options_edit})
            view.findViewById(id).setOnClickListener(this);
    }

    @Override
    public void applyTint(int color) {
        TextViewCompat.setCompoundDrawableTintList(favButton, ColorStateList.valueOf(color));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // QueueCallbacks' default kind removes a favourite or adds the track to the favourites
        if (id == R.id.song_options_favorite) new QueueCallbacks(8, editor, item).onChanged(isFavorite);
        else if (id == R.id.song_options_play_next) SongMenu.playNext(item);
        else if (id == R.id.song_options_queue) SongMenu.addToQueue(item);
        else if (id == R.id.song_options_album) SongMenu.openAlbum(requireContext(), item.albumId);
        else if (id == R.id.song_options_edit) {
            // The tag editor, filled in with the track's tags
            TrackEditDialog dialog = new TrackEditDialog();
            dialog.song = item;
            dialog.show(getParentFragmentManager(), "TrackEditDialog");
        }
        else SongMenu.openArtist(requireContext(), item.artist);
        dismiss();
    }
}
