/*
 * View model for the artist list; passes kind 2 to ListViewModel.
 */
package app.lists;

import android.app.Application;

public final class ArtistsViewModel extends ListViewModel {

    public ArtistsViewModel(Application application) {
        super(application, 2);
    }

}
