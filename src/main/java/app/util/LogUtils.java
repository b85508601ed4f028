/*
 * Logging helpers that write diagnostics to files in the app's external files directory. log maps
 * a category number to a file prefix and hands the writing to a background task. writeLog writes a
 * device report on the calling thread, followed by either the given stack trace or a dump of
 * warning-level logcat output.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import com.solbeto.pulse.TaskRunner;

import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public final class LogUtils {

    public static String getLogFile(Context context, String originClass) {
        final long currentTime = System.currentTimeMillis();
        final File directory = context.getExternalFilesDir(null);
        // Example: originClass Player gives a path ending in Player_12345.log when the current
        // time is 12345 ms. The file itself is not created here.
        return new StringBuilder(directory.getAbsolutePath()).append(File.separator)
                .append(originClass).append("_").append(currentTime).append(".log").toString();
    }

    public static void log(int category, String tag, String message, Exception exception) {
        final String fileName;
        // Categories 1 to 3 pick IO, GENERAL or TASK_RUNNER, and any other value, including 0,
        // falls to OTHERS. So category 2 ends up in GENERAL_logcat.txt.
        switch (category) {
            case 1:
                fileName = "IO";
                break;
            case 2:
                fileName = "GENERAL";
                break;
            case 3:
                fileName = "TASK_RUNNER";
                break;
            default:
                fileName = "OTHERS";
        }

        postLogTask(fileName, tag, message, exception);
    }

    public static void writeLog(String filePath, Exception exception) {
        File reportFile = new File(filePath);
        // A PrintWriter on a File truncates it, so each report replaces earlier content at that
        // path. Every error, including a failing logcat run, is swallowed.
        try (PrintWriter printWriter = new PrintWriter(reportFile)) {
            printWriter.println("Android Version: " + Build.VERSION.SDK_INT);
            printWriter.println("Manufacturer: " + Build.MANUFACTURER);
            printWriter.println("Device: " + Build.DEVICE);
            printWriter.println("Model: " + Build.MODEL);
            printWriter.println("App Version: 4.4.6(214460248)");
            printWriter.println();
            if (exception == null) {
                // With no exception, the body is a one-shot dump (-d) of current log entries at
                // warning level and above, with times, copied in 10000-char chunks.
                final Process process = Runtime.getRuntime().exec("logcat *:W -d -v time");
                InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                int n;
                final char[] buffer = new char[10000];
                while ((n = inputStreamReader.read(buffer, 0, 10000)) != -1) printWriter.write(buffer, 0, n);
                inputStreamReader.close();
            } else {
                exception.printStackTrace(printWriter);
            }
        } catch (Exception ignored) {
        }
    }

    public static void postLogTask(String fileOrigin, String tag, String message, Exception exception) {
        // Kind 0 selects the file-logging branch of BackgroundTask, which expects these four
        // arguments in this slot order.
        TaskRunner.execute(new BackgroundTask(fileOrigin, tag, message, exception, 0));
    }
}
