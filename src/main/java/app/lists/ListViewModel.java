/*
 * Base for the list view models: holds an observable song list in items and a fixed kind number
 * that each subclass supplies.
 */
package app.lists;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.List;

import com.solbeto.pulse.LiveValue;

import app.model.Song;

public abstract class ListViewModel extends AndroidViewModel {

    public final LiveValue<List<Song>> items = new LiveValue<>();
    public final int kind;

    public ListViewModel(Application application, int kind) {
        super(application);
        this.kind = kind;
    }

}
