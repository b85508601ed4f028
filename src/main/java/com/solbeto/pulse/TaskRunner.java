package com.solbeto.pulse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.callback.Consumer;
import app.compat.SwitchRunnable;

import java.util.concurrent.Callable;

/**
 * One background thread, in posting order, and the main thread for results. Tests run queued
 * background work with shadowOf(workerHandler.getLooper()).idle() and then idle the main looper.
 */
public final class TaskRunner {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler handler = mainHandler;
    public static final Handler workerHandler;

    static {
        HandlerThread thread = new HandlerThread("TaskRunner");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    public static void execute(Runnable task) {
        workerHandler.post(task);
    }

    public static void runInBackground(Runnable task) {
        workerHandler.post(task);
    }

    /**
     * Always posts, so the task runs later even when called on the main thread.
     */
    public static void runOnMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Calls task on the worker and hands its result to callback on the main thread. A failing task
     * is reported to a crash log file and the callback gets null (SwitchRunnable 1).
     */
    public static void execute(Callable<?> task, Consumer callback) {
        workerHandler.post(new SwitchRunnable(1, task, callback));
    }

    public static void executeWithCallback(Callable<?> task, Consumer callback) {
        execute(task, callback);
    }

    public static void runWithCallback(Callable<?> task, Consumer callback) {
        execute(task, callback);
    }
}
