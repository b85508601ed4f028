package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.model.Song;
import widget.WidgetHelper;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {

    @Test
    public void logEntriesAreAppendedToTheCategoryFile() throws IOException {
        LogUtils.log(1, "Scan", "first", null);
        LogUtils.log(1, "Scan", "second", new IllegalStateException("broken"));
        shadowOf(TaskRunner.workerHandler.getLooper()).idle();
        File file = new File(PulseApp.instance.getExternalFilesDir(null), "IO_logcat.txt");
        String log = new String(Files.readAllBytes(file.toPath()));
        assertTrue(log, log.indexOf("Scan first") < log.indexOf("Scan second"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: broken"));
    }

    @Test
    public void widgetShowsTheSongAndTheSettings() {
        AppWidgetManager manager = AppWidgetManager.getInstance(PulseApp.context);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = shadow.createWidget(android.appwidget.AppWidgetProvider.class, R.layout.pulse_widget_normal);
        PreferenceUtils.edit("Widgets").putInt("BackgroundAlpha", 0).apply();
        Song song = new Song(1, "Blue", "Ann", "Sky", 1, "/blue.wav", 1000, 1, 0, 0, 0);
        TaskRunner.execute(new BackgroundTask(new WidgetHelper(song, true), PulseApp.context, manager, new int[]{id}, 1));
        shadowOf(TaskRunner.workerHandler.getLooper()).idle();
        View view = shadow.getViewFor(id);
        assertEquals("Blue", ((TextView) view.findViewById(R.id.widget_title)).getText().toString());
        assertEquals("Ann", ((TextView) view.findViewById(R.id.widget_artist)).getText().toString());
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) view.getBackground()).getAlpha());
    }
}
