/*
 * View model for the track list; passes kind 3 to ListViewModel.
 */
package app.lists;

import android.app.Application;

public final class TracksViewModel extends ListViewModel {

    public TracksViewModel(Application application) {
        super(application, 3);
    }

}
