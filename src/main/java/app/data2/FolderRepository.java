/*
 * Holds the directory DAO, taken from the app database at construction, behind one shared
 * instance; it caches nothing, so onCleared has nothing to reset.
 */
package app.data2;

import app.data.AppDatabase;
import app.data.dao.DirectoryDao;

public final class FolderRepository extends MainThreadDispatcher {

    public static final FolderRepository instance;
    public final DirectoryDao gateway;

    static {
        instance = new FolderRepository();
    }

    public FolderRepository() {
        this.gateway = AppDatabase.getInstance().getDirectoryDao();
    }

    @Override
    public final void onCleared() {
    }
}
