package app.viewmodel;

import android.app.Application;

import app.base.BaseViewModel;
import app.callback.AlbumSource;
import app.data2.ListenerRegistration;
import app.data2.Repositories;
import app.model.Album;
import app.model.Change;
import app.model.Song;
import app.ui.listeners.ListenerAdapter;
import app.util.ListUtils2;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an album's tracks and turns repository track changes into events that each cover one
 * position.
 */
public final class AlbumDetailsViewModel extends BaseViewModel implements AlbumSource {
    public final LiveValue<List<Song>> albumTracks = new LiveValue<>();
    public final LiveValue<Change<Song>> trackEvents = new LiveValue<>();
    public final LiveValue<Album> albumEvents = new LiveValue<>();

    public AlbumDetailsViewModel(Application application) {
        super(application, "AlbumDetails");
        // reading the field initialises Repositories first
        ArrayList listeners = Repositories.listeners;
        TaskRunner.runInBackground(new ListenerRegistration(this, 0));
    }

    @Override
    public final void onTrackAdded(Song track) {
        // -1 means the track is not in the current list, and then no event is posted.
        int index = ListUtils2.findIndex(track, albumTracks.value, new ListenerAdapter(17));
        if (index == -1) return;
        // The start and end index are the same, so the event covers exactly one position.
        trackEvents.setValue(new Change<>(2, track, index, index));
    }

    @Override
    public final void onTrackRemoved(Song track) {
        // Searches from the end of the list, while onTrackAdded searches from the start.
        int index = ListUtils2.findLastIndex(track, albumTracks.value, new ListenerAdapter(18));
        if (index == -1) return;
        trackEvents.setValue(new Change<>(3, track, index, index));
    }

    @Override
    public final void refresh() {
        // reading the field initialises Repositories first
        ArrayList listeners = Repositories.listeners;
        TaskRunner.runInBackground(new ListenerRegistration(this, 1));
    }

    @Override
    public final void load() {
        TaskRunner.runInBackground(new androidx.activity.b_2(16, this));
    }
}
