/*
 * A Runnable that carries four loosely typed arguments and a kind code that chooses what run does.
 * Kind 0 appends a timestamped entry to a log file in the app's external files directory. Any
 * other kind rebuilds the normal widget layout and pushes it to the given widget ids. Arguments
 * are cast by position inside run, so callers must fill the slots in the order each branch
 * expects, or run throws ClassCastException.
 */
package app.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.R;

import widget.WidgetHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class BackgroundTask implements Runnable {

    public final int kind;
    public final Object argument1;
    public final Object argument2;
    public final Object argument3;
    public final Serializable argument4;

    public BackgroundTask(Object a1, Object a2, Object a3, Serializable a4, int kind) {
        this.kind = kind;
        argument1 = a1;
        argument2 = a2;
        argument3 = a3;
        argument4 = a4;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                final String logcatFileName = "_logcat.txt";
                final String fileName;
                final String tag;
                final String message;
                final Exception exception;
                {
                    // For kind 0, slot 1 is the file-name prefix, 2 the tag, 3 the message and 4
                    // the exception. Tag, message and exception may each be null.
                    fileName = (String) argument1;
                    tag = (String) argument2;
                    message = (String) argument3;
                    exception = (Exception) argument4;
                }
                final String path = PulseApp.instance.getExternalFilesDir(null).getAbsolutePath();
                // For the prefix IO the file is IO_logcat.txt. FileWriter opens it in append mode,
                // so earlier entries are kept.
                File logFile = new File(path, fileName + logcatFileName);
                // Autoflush is on, and any failure while opening or writing is logged to logcat
                // instead of being thrown from run.
                try (PrintWriter output = new PrintWriter(new BufferedWriter(new FileWriter(logFile, true)), true)) {
                    output.println("\n\n" + "************ BEGINNING OF LOGS" + " ************");
                    // Locale.ENGLISH keeps the date line's format independent of the device
                    // locale.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.ENGLISH);
                    Calendar calendar = Calendar.getInstance();
                    long timestamp = calendar.getTimeInMillis();
                    output.println(simpleDateFormat.format(new Date(timestamp)));
                    if (tag != null) output.print(tag + " ");
                    if (message != null) output.println(message);
                    if (exception != null) exception.printStackTrace(output);
                } catch (Exception e) {
                    Log.e("PulseMusic: LogHelper", "Failed to write log to file: ", e);
                }
                break;

            default:
                WidgetHelper helper;
                Context context;
                AppWidgetManager manager;
                int[] ids;
                {
                    // For widget updates, slot 1 is the helper, 2 the context, 3 the manager and 4
                    // the int array of widget ids.
                    helper = (WidgetHelper) argument1;
                    context = (Context) argument2;
                    manager = (AppWidgetManager) argument3;
                    ids = (int[]) argument4;
                }
                final String packageName = context.getPackageName();
                helper.prepare();
                final RemoteViews remoteViews = new RemoteViews(packageName, R.layout.pulse_widget_normal);
                helper.populate(context, remoteViews);
                // A single RemoteViews, prepared and populated once, is sent to all the ids in one
                // call.
                manager.updateAppWidget(ids, remoteViews);
                break;
        }
    }
}
