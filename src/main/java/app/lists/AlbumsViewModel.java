/*
 * View model for the album list; passes kind 4 to ListViewModel.
 */
package app.lists;

import android.app.Application;

public final class AlbumsViewModel extends ListViewModel {

    public AlbumsViewModel(Application application) {
        super(application, 4);
    }

}
