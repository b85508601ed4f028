/*
 * Base for repositories: gives them static access to TaskRunner's main and worker handlers, and
 * requires the onCleared hook that Repositories.clearRepositories calls.
 */
package app.data2;

import android.os.Handler;

import com.solbeto.pulse.TaskRunner;

public abstract class MainThreadDispatcher {

    public static final Handler mainHandler;
    public static final Handler workerHandler;

    static {
        mainHandler = TaskRunner.mainHandler;
        workerHandler = TaskRunner.workerHandler;
    }

    /**
     * Queues the runnable on the main handler; it runs later, after the caller has returned.
     */
    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs work, such as storage reads and writes, on TaskRunner's worker thread.
     */
    public static void dispatch(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public abstract void onCleared();
}
