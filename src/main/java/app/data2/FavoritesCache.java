/*
 * Process-wide cache of favorite tracks. The one instance is built when the class loads and hands
 * EntityCache the database's favorite DAO. Each stored string becomes a TrackEntry through
 * createEntity.
 */
package app.data2;

import app.data.AppDatabase;
import app.data.dao.FavoriteDao;
import app.data.table.TrackEntry;

public final class FavoritesCache extends EntityCache<TrackEntry> {

    public static final FavoritesCache instance;

    static {
        instance = new FavoritesCache();
    }

    public FavoritesCache() {
        super(createDao());
    }

    // Lazily creates the shared DAO under the database lock
    private static FavoriteDao createDao() {
        AppDatabase database = AppDatabase.getInstance();
        FavoriteDao dao = database.favoriteDao;
        // Double-checked creation. The unlocked read skips the lock once the DAO exists, and the
        // second read under the lock stops two threads from each creating one.
        if (dao == null) {
            synchronized (AppDatabase.lock) {
                dao = database.favoriteDao;
                if (dao == null) {
                    dao = new FavoriteDao(database);
                    database.favoriteDao = dao;
                }
            }
        }
        return dao;
    }

    @Override
    public final TrackEntry createEntity(String data) {
        return new TrackEntry(data);
    }
}
