/*
 * Adds the listener to the shared Repositories.listeners list (type 0) or removes it (any other
 * type). It holds the list's monitor, so the list cannot change while ListenerNotifier walks it. A
 * listener already present is not added again, so it is never notified twice.
 */
package app.data2;

import app.listener.AlbumSource;

import java.util.ArrayList;

public final class ListenerRegistration implements Runnable {

    public final int type;
    public final AlbumSource listener;

    public ListenerRegistration(AlbumSource listener, int type) {
        this.type = type;
        this.listener = listener;
    }

	@Override
	public void run() { switch (type){ case 0:
        AlbumSource listener = this.listener;
        ArrayList<AlbumSource> listeners = Repositories.listeners;
        synchronized (listeners) {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
        break;
        default:
            listener = this.listener;
            listeners = Repositories.listeners;
            synchronized (listeners) {
                listeners.remove(listener);
            }
    } }
}
