package migration;

import android.content.Context;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.TaskRunner;

import storage.DatabaseHolder;

/**
 * Brings the app's data to the current version on the worker thread: opening the database creates
 * or upgrades its tables. Then the pending flag is cleared and progress reaches 100.
 */
public final class DataMigrator implements Runnable {

    // Percent done of the migration; the start screen's dialog follows it.
    public static final LiveValue<Integer> progress = new LiveValue<>(0);

    public final Context context;
    public final DatabaseHolder database;

    public DataMigrator(Context context, DatabaseHolder database) {
        this.context = context.getApplicationContext();
        this.database = database;
    }

    // Starts from 0 and returns the progress to watch.
    public LiveValue<Integer> start() {
        progress.setValue(0);
        TaskRunner.execute(this);
        return progress;
    }

    @Override
    public void run() {
        database.openHelper.getWritableDatabase();
        context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit()
                .putBoolean("NeedMigrate", false).apply();
        progress.postValue(100);
    }
}
