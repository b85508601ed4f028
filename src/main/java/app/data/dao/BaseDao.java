/*
 * Base for per-table data access. Each write wraps this DAO in a Callable task (SaveTask,
 * DeleteByIdTask or BatchTask) with a mode number, hands it to the holder's execute, and turns a
 * null result into a default. Reads skip the tasks and go straight to the helper's readable
 * database.
 */
package app.data.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.table.Entity;
import app.database.EntityWriter;
import storage.DatabaseHolder;

import java.util.ArrayList;

public abstract class BaseDao<E extends Entity> implements Dao<E> {
    /**
     * Holds the compiled statements that every task run for this DAO compiles once and reuses.
     */
    public final EntityWriter<E> binder;
    public final DatabaseHolder database;

    public BaseDao(DatabaseHolder databaseHolder, EntityWriter<E> entityWriter) {
        this.database = databaseHolder;
        this.binder = entityWriter;
    }

    public final int deleteById(long id) {
        Integer num = (Integer) this.database.execute(new DeleteByIdTask(this, id, 0));
        // A null result from execute counts as 0 rows.
        return num != null ? num.intValue() : 0;
    }

    public final long insert(E e) {
        Long l = (Long) this.database.execute(new SaveTask(this, e, 1));
        // A null result maps to -1, the same value executeInsert reports when an insert fails.
        return l == null ? -1 : l.longValue();
    }

    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // groupBy and having are always null; the caller owns the returned cursor and must close
        // it, as the getAll methods do.
        return ((SQLiteOpenHelper) this.database.openHelper).getReadableDatabase().query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public final int update(E e) {
        Integer num = (Integer) this.database.execute(new SaveTask(this, e, 0));
        return num != null ? num.intValue() : 0;
    }

    public final void insertAll(ArrayList list) {
        // Mode 1 makes BatchTask insert every item; whatever execute returns is dropped.
        this.database.execute(new BatchTask(this, list, 1));
    }
}
