/*
 * Callable that runs the binder's delete-everything statement and returns, as an Integer, how many
 * rows it removed.
 */
package app.data.dao;

import app.database.EntityWriter;

import java.util.concurrent.Callable;

public final class DeleteAllTask implements Callable {
    public final EntityWriter binder;

    public DeleteAllTask(EntityWriter entityWriter) {
        this.binder = entityWriter;
    }

    @Override
    public final Object call() {
        EntityWriter entityWriter = this.binder;
        // Compiled once and kept in deleteAllStatement for later calls.
        if (entityWriter.deleteAllStatement == null) {
            entityWriter.deleteAllStatement = entityWriter.compileStatement(entityWriter.deleteSql);
        }
        // BatchTask's replace branch compiles into and reuses the same deleteAllStatement field,
        // so either task may find it already set.
        return Integer.valueOf(entityWriter.deleteAllStatement.executeUpdateDelete());
    }
}
