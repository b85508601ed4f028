package app.data2;

import app.listener.AlbumSource;
import app.model.Song;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {

    public final int type;
    public final Song item;

    public ListenerNotifier(int type, Song item) {
        this.type = type;
        this.item = item;
    }

	@Override
	public void run() { switch (type){ case 0:
        Song item = this.item;
        ArrayList<AlbumSource> listeners = Repositories.listeners;
        // Type 0 forwards an added song to every registered listener in registration order. Other
        // types forward a removal. The list is read under its own monitor, as registration
        // writes it.
        synchronized (listeners) {
            for (AlbumSource listener : listeners) {
                listener.onItemAdded(item);
            }
        }
        break;
        default:
            item = this.item;
            listeners = Repositories.listeners;
            synchronized (listeners) {
                for (AlbumSource listener : listeners) {
                    listener.onItemRemoved(item);
                }
            }
    } }
}
