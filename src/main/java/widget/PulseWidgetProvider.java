/*
 * A widget update reads the current song and playing state from the playback singleton, wraps them
 * in a WidgetHelper, and hands the drawing to a background task. update lets the settings sheets
 * redraw every placed widget through the same path.
 */
package widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import com.solbeto.pulse.TaskRunner;

import app.playback.PlaybackManager;
import app.util.BackgroundTask;
import app.util.PreferenceUtils;

/**
 * The home-screen widget. While one is placed, WidgetEnabled tells the service to keep it updated.
 */
public final class PulseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        PlaybackManager playback = PlaybackManager.Holder.INSTANCE;
        // The song and playing flag are read on the calling thread when the task is created, so
        // the task draws the state as it was at that moment.
        TaskRunner.execute(new BackgroundTask(new WidgetHelper(playback.song, playback.playing), context, manager, ids, 1));
    }

    @Override
    public void onEnabled(Context context) {
        PreferenceUtils.edit("Widgets").putBoolean("WidgetEnabled", true).apply();
    }

    @Override
    public void onDisabled(Context context) {
        PreferenceUtils.edit("Widgets").putBoolean("WidgetEnabled", false).apply();
    }

    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A new provider instance suffices because onUpdate uses no instance fields.
        new PulseWidgetProvider().onUpdate(context, manager,
                manager.getAppWidgetIds(new ComponentName(context, PulseWidgetProvider.class)));
    }
}
