/*
 * Builds view models reflectively through a public constructor taking Application and MediaEntry.
 * Every model it creates receives the same stats object.
 */
package playlist;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.data.table.MediaEntry;

public final class PlaylistViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final MediaEntry stats;

    public PlaylistViewModelFactory(Application application, MediaEntry stats) {
        this.application = application;
        this.stats = stats;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // Any failure, such as a missing public constructor or one that throws, becomes
            // IllegalArgumentException without the original exception attached.
            return modelClass.getConstructor(Application.class, MediaEntry.class)
                    .newInstance(application, stats);
        } catch (Exception e) {
            throw new IllegalArgumentException("Class must be a sub class of PlaylistViewModel");
        }
    }
}
