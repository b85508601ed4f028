/*
 * Runs an ArtistsLoader in the background as soon as the view model is created; a LiveDataObserver
 * of kind 2 then stores the resulting list in artists with setValue.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.loader.ArtistsLoader;
import app.model.Artist;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import java.util.List;

public final class ArtistsViewModel extends AndroidViewModel {
    public final LiveValue<List<Artist>> artists = new LiveValue<>();

    public ArtistsViewModel(Application application) {
        super(application);

        ArtistsLoader loader = new ArtistsLoader();
        LiveValue<List<Artist>> target = this.artists;
        TaskRunner.runWithCallback(loader, new LiveDataObserver(target, 2));
    }
}
