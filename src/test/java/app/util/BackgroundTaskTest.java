/*
 * Checks that LogUtils.log appends entries to IO_logcat.txt in the app's external files dir. The
 * entries keep their call order, and a throwable's exception line is included. The writes are
 * queued on the worker, so its looper is run before the file is read.
 */
package app.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void logEntriesAreAppendedToTheCategoryFile() throws IOException {
        LogUtils.log(1, "Scan", "first", null);
        LogUtils.log(1, "Scan", "second", new IllegalStateException("broken"));
        shadowOf(TaskRunner.workerHandler.getLooper()).idle();
        File file = new File(PulseApp.instance.getExternalFilesDir(null), "IO_logcat.txt");
        String log = new String(Files.readAllBytes(file.toPath()));
        // The whole log is the failure message, so a failing run shows the file's contents.
        assertTrue(log, log.indexOf("Scan first") < log.indexOf("Scan second"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: broken"));
    }
}
