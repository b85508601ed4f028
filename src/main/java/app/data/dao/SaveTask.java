/*
 * Saves one entity through the DAO binder's cached statements. Mode 0 updates the entity's row by
 * rowId and returns the changed-row count. Any other mode inserts the entity, stores the new row
 * id back on it, and returns that id. Each statement is compiled on first use and then reused.
 */
package app.data.dao;

import android.database.sqlite.SQLiteStatement;

import app.data.table.Entity;
import app.database.EntityWriter;

import java.util.concurrent.Callable;

public final class SaveTask implements Callable {
    // 0: update the item, otherwise: insert it
    public final int mode;
    public final BaseDao dao;
    public final Entity item;

    public SaveTask(BaseDao baseDao, Entity entity, int mode) {
        this.mode = mode;
        this.dao = baseDao;
        this.item = entity;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        Entity entity = this.item;
        BaseDao baseDao = this.dao;
        switch (mode) {
            case 0:
                EntityWriter updateWriter = baseDao.binder;
                // Compiled once per binder and shared with BatchTask's update branch.
                if (updateWriter.updateStatement == null) {
                    updateWriter.updateStatement = updateWriter.compileStatement(updateWriter.updateSql);
                }
                SQLiteStatement updateStatement = updateWriter.updateStatement;
                // The timestamp is set on the caller's entity before binding, so the in-memory
                // object changes even if the update affects no rows.
                entity.lastModifiedTime = System.currentTimeMillis();
                // The row id is bound after the last index bindEntity reports; with a return of 5
                // it lands at 6.
                updateStatement.bindLong(updateWriter.bindEntity(updateStatement, entity) + 1, entity.rowId);
                return Integer.valueOf(updateStatement.executeUpdateDelete());
            default:
                EntityWriter insertWriter = baseDao.binder;
                // The insert statement is cached on the binder like the update statement.
                if (insertWriter.insertStatement == null) {
                    insertWriter.insertStatement = insertWriter.compileStatement(insertWriter.insertSql);
                }
                SQLiteStatement insertStatement = insertWriter.insertStatement;
                // The returned index is not needed here, since an insert binds no row id.
                insertWriter.bindEntity(insertStatement, entity);
                long rowId = insertStatement.executeInsert();
                // The new id is written back to the entity, so a later update of the same object
                // targets that row; a failed insert stores -1.
                entity.rowId = rowId;
                return Long.valueOf(rowId);
        }
    }
}
