package app.data2;

import app.data.AppDatabase;
import app.data.dao.DirectoryDao;

/**
 * Holds only a DAO and no cached list, so clearing has nothing to reset.
 */
public final class MemoryRepository extends MainThreadDispatcher {

    public static final MemoryRepository instance;
    public final DirectoryDao gateway;

    static {
        instance = new MemoryRepository();
    }

    public MemoryRepository() {
        this.gateway = AppDatabase.getInstance().getDirectoryDao();
    }

    @Override
    public final void onCleared() {
    }
}
