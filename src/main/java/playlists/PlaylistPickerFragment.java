package playlists;

import app.ui.base.BaseFragment;

/**
 * A page of the stored playlists, where an entry's options can delete it (LyricsDirectoryClickListener
 * does that). library.PlaylistsFragment is the page.
 */
public abstract class PlaylistPickerFragment extends BaseFragment {
    public PlaylistsViewModel playlistModel;
}
