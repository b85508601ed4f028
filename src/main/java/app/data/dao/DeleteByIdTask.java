package app.data.dao;

import android.database.sqlite.SQLiteStatement;

import app.compat.SqlUtils;
import app.database.EntityWriter;

import java.util.concurrent.Callable;

/**
 * Deletes by a single id and returns the number of rows removed.
 */
public final class DeleteByIdTask implements Callable {
    // 0: delete the row with this id, otherwise: delete the tracks of the playlist with this id
    public final int mode;
    public final BaseDao dao;
    public final long id;

    public DeleteByIdTask(BaseDao baseDao, long id, int mode) {
        this.mode = mode;
        this.dao = baseDao;
        this.id = id;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        long id = this.id;
        BaseDao baseDao = this.dao;
        switch (mode) {
            case 0:
                EntityWriter entityWriter = baseDao.binder;
                if (entityWriter.deleteStatement == null) {
                    entityWriter.deleteStatement = entityWriter.compileStatement(entityWriter.deleteSql + " WHERE Id = ?");
                }
                SQLiteStatement deleteStatement = entityWriter.deleteStatement;
                // The statement has one placeholder; rebinding replaces the id from a previous
                // call.
                deleteStatement.bindLong(1, id);
                return Integer.valueOf(deleteStatement.executeUpdateDelete());
            default:
                // Requires a PlaylistTrackDao; other DAOs fail this cast.
                PlaylistTrackDao.PlaylistTrackBinder playlistTrackBinder = (PlaylistTrackDao.PlaylistTrackBinder) ((PlaylistTrackDao) baseDao).binder;
                // Compiled anew on every call rather than cached, and closed after it runs. It
                // removes every row of the given playlist, so the count can exceed 1.
                try (SQLiteStatement statement = playlistTrackBinder.compileStatement(SqlUtils.buildDeleteSql("Playlist_Track", "Playlist_Id = ?"))) {
                    statement.bindLong(1, id);
                    return Integer.valueOf(statement.executeUpdateDelete());
                }
        }
    }
}
