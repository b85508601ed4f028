package app.data.dao;

import app.database.EntityWriter;

import java.util.concurrent.Callable;

/**
 * Runs the writer's deleteSql and returns the number of rows removed.
 */
public final class DeleteAllTask implements Callable {
    public final EntityWriter binder;

    public DeleteAllTask(EntityWriter entityWriter) {
        this.binder = entityWriter;
    }

    @Override
    public final Object call() {
        EntityWriter entityWriter = this.binder;
        // Compiled once and kept in upsertStatement for later calls.
        if (entityWriter.upsertStatement == null) {
            entityWriter.upsertStatement = entityWriter.compileStatement(entityWriter.deleteSql);
        }
        return Integer.valueOf(entityWriter.upsertStatement.executeUpdateDelete());
    }
}
