package playback;

import com.solbeto.pulse.LiveValue;

import java.util.ArrayList;
import java.util.List;

import app.model.Change;
import app.model.Song;

/**
 * The play queue: its songs, the current index (-1 for none) and shuffle. Observers see the list,
 * single changes and the song after the current one.
 */
public final class PlaylistQueue {

    public final ArrayList<Song> items = new ArrayList<>();
    public int index = -1;
    // Set when the current song is removed: index then names the song after it, which plays next
    public boolean currentRemoved;
    public boolean shuffleEnabled;
    // Created on first use by the player screen, seeded from shuffleEnabled.
    public LiveValue<Boolean> shuffleMode;
    public LiveValue<Change<Song>> changes = new LiveValue<>();
    public final LiveValue<List<Song>> itemsObservable = new LiveValue<>(new ArrayList<>());
    public final LiveValue<Song> next = new LiveValue<>();

    public LiveValue<List<Song>> observeItems() {
        return itemsObservable;
    }

    // Replaces the songs; index becomes the current one. Nothing starts playing here.
    public void setItems(int index, List<Song> songs) {
        items.clear();
        if (songs != null) items.addAll(songs);
        this.index = items.isEmpty() ? -1 : index;
        currentRemoved = false;
        publish();
    }

    // The current song keeps playing: its index moves past the inserted songs.
    public void insertItemsAt(int position, List songs) {
        items.addAll(position, songs);
        if (index >= position) index += songs.size();
        publish();
    }

    // Puts a removed song back (an undo): one put back at the current index is the current one again.
    public void add(int position, Song song) {
        items.add(position, song);
        if (index > position) index++;
        else if (index == position) currentRemoved = false;
        publish();
    }

    // A removal before the current song moves its index up one.
    public Song remove(int position) {
        Song song = items.remove(position);
        if (index > position) index--;
        else if (index == position) currentRemoved = true;
        publish();
        return song;
    }

    public void clear() {
        setItems(-1, null);
    }

    // The position that plays after the current song
    public int nextIndex() {
        return currentRemoved ? index : index + 1;
    }

    public void refreshNext() {
        next.setValue(nextIndex() < items.size() ? items.get(nextIndex()) : null);
    }

    public void publish() {
        itemsObservable.setValue(new ArrayList<>(items));
        refreshNext();
    }
}
