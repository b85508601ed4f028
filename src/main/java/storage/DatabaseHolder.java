package storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Holds a database's open helper and runs its write tasks, each in one transaction.
 */
public abstract class DatabaseHolder {

    public final int version;
    public final SQLiteOpenHelper openHelper;

    public DatabaseHolder(int version) {
        this.version = version;
        openHelper = createHelper();
    }

    public abstract SQLiteOpenHelper createHelper();

    /**
     * Returns the task's result, or null when the task or its commit fails; the transaction is
     * then rolled back.
     */
    public final Object execute(Callable task) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            try {
                Object result = task.call();
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            Log.w("DatabaseHolder", "Task failed", e);
            return null;
        }
    }
}
