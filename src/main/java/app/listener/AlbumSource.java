package app.listener;

import app.model.Song;

/**
 * Told of songs added to or removed from the library. Listeners sit in Repositories.listeners
 * (ListenerRegistration adds and removes them; ListenerNotifier tells them all).
 */
public interface AlbumSource {

    void onItemAdded(Song item);

    void onItemRemoved(Song item);
}
