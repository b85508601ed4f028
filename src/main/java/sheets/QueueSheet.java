package sheets;

import app.media.MediaConnection;
import app.ui.base.BaseSheet;
import app.ui.playlist.PlayingPlaylistAdapter;
import callbacks.ListEditListener;
import playlist.QueueViewModel;

/**
 * The play queue in a bottom sheet. Nothing in the app shows it yet: it holds what QueueCallbacks
 * (the current row) and DialogClickListener 3 (undoing a removal) read.
 */
public abstract class QueueSheet extends BaseSheet implements ListEditListener {
    public QueueViewModel queueViewModel;
    public PlayingPlaylistAdapter adapter;
    public MediaConnection mediaConnection;
}
