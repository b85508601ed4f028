package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.compat.SwitchRunnable;
import app.data2.MainThreadDispatcher;
import app.data2.FolderRepository;
import app.data2.Repositories;
import app.model.PathItem;

import com.solbeto.pulse.LiveValue;

import java.util.List;

public final class BlacklistViewModel extends AndroidViewModel {

    public final FolderRepository repository;
    public final LiveValue<List<PathItem>> folders;
    public final LiveValue<Boolean> emptyState;

    public BlacklistViewModel(Application application) {
        super(application);
        folders = new LiveValue<>();
        emptyState = new LiveValue<>();
        // Uses the shared folder repository, falling back to FolderRepository.instance when
        // none is set.
        if (Repositories.folderRepository == null) {
            Repositories.folderRepository = FolderRepository.instance;
        }
        repository = Repositories.folderRepository;
        // Created with kind 0; its onItemsLoaded fills folders and emptyState.
        TouchHandler handler = new TouchHandler(0, this);
        MainThreadDispatcher.dispatch(new SwitchRunnable(13, repository, handler));
    }

    public final void addFolders(List<PathItem> latest) {
        List<PathItem> current = folders.value;
        // Reflects the accumulated list: an empty batch leaves earlier folders showing.
        emptyState.setValue(latest.isEmpty() && (current == null || current.isEmpty()));
        if (current == null) {
            folders.setValue(latest);
        } else {
            // Appends in place to the existing list, then sets the same list again.
            current.addAll(latest);
            folders.setValue(current);
        }
        // Only the new batch is passed on, not the whole list.
        MainThreadDispatcher.dispatch(new SwitchRunnable(11, repository, latest));
    }
}
