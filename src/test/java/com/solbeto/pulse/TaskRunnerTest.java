/*
 * Checks that TaskRunner runs work on its worker looper and hands results to callbacks on the main
 * looper, and that a failing task gives its callback null and leaves a crash report file.
 */
package com.solbeto.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    /** Runs what is queued on the worker, then what it posted to the main thread. */
    static void idle() {
        // The worker goes first because its tasks post their callbacks to the main looper; idling
        // main first would leave those callbacks unrun.
        shadowOf(TaskRunner.workerHandler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultsReachTheCallbackOnTheMainThread() throws Exception {
        List<Object> results = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        // The task yields true only when it runs off the main thread.
        TaskRunner.execute(() -> Thread.currentThread() != Looper.getMainLooper().getThread(), value -> {
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
            results.add(value);
        });
        // A failing task hands null to its callback.
        TaskRunner.runWithCallback(() -> {
            throw new IllegalStateException("fails");
        }, results::add);
        // Both tasks are still queued on the worker, so no callback has run yet.
        assertTrue(results.isEmpty());
        idle();
        // Results arrive in submission order: true from the first task, then null from the failing
        // one.
        assertEquals(2, results.size());
        assertEquals(true, results.get(0));
        assertNull(results.get(1));
        assertEquals(true, onMain.get(0));
        // and writes a crash report
        File[] reports = PulseApp.context.getExternalFilesDir(null).listFiles((dir, name) -> name.startsWith("ExecutorCrashLog_"));
        assertTrue(new String(Files.readAllBytes(reports[0].toPath())).contains("IllegalStateException: fails"));
    }
}
