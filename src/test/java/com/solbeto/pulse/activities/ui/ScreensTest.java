/*
 * Covers SplashActivity. With storage read access granted, it tells PMS to play and opens
 * MainContentActivity; when access is denied, it shows a toast and finishes after a delay. The
 * FirstRun preferences choose the path: a first run adds shortcuts and migrates in the background,
 * while a later run with a migration pending shows a progress dialog and starts nothing until the
 * user confirms. Permissions and preferences are set before the activity is built because its
 * setup reads them.
 */
package com.solbeto.pulse.activities.ui;

import static com.solbeto.pulse.Library.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.solbeto.pulse.R;
import com.solbeto.pulse.Library;
import com.solbeto.pulse.service.PMS;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.data.AppDatabase;
import app.theme.ThemeManager;
import app.util.PreferenceUtils;

/** The start screen with its permission, first run and migration. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Rule
    public Library library = new Library();
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The two media permissions the splash screen requests, in the order the denied test answers
     * them.
     */
    final String[] audio = {"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"};

    @Before
    public void reset() {
        // Clears the static database handle left by an earlier test.
        AppDatabase.instance = null;
    }

    /**
     * Grants both permissions and marks the first run done, as on any later launch.
     */
    void laterRun() {
        shadowOf(app).grantPermissions(audio);
        PreferenceUtils.edit("FirstRun").putBoolean("IsFirstRun", false).commit();
    }

    // The service is told to play (mode 6003, the last playlist, not started) and the main screen opens.
    void assertStarted(SplashActivity splash) {
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PMS.ACTION_PLAY, service.getAction());
        assertEquals(6003, service.getIntExtra(PMS.PLAY_MODE_KEY, 0));
        // The default of true for a missing extra makes this check fail unless the intent carries
        // false explicitly.
        assertFalse(service.getBooleanExtra(PMS.KEY_START_PLAYBACK, true));
        assertEquals(MainContentActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedStartPlaysTheViewedSongAndOpensMain() {
        laterRun();
        // With migration marked done, nothing holds back the start.
        PreferenceUtils.edit("FirstRun").putBoolean("NeedMigrate", false).commit();
        Uri song = Uri.parse("content://media/external/audio/media/7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, song)).setup().get();
        Intent service = shadowOf(app).getNextStartedService();
        // A viewed content URI goes to the service with ACTION_PLAY_URI and the URI as an extra.
        assertEquals(PMS.ACTION_PLAY_URI, service.getAction());
        assertEquals(song, service.getParcelableExtra(PMS.KEY_SONG_URI));
        assertEquals(MainContentActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionToastsAndCloses() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // One denied result out of the two is enough to refuse.
        splash.onRequestPermissionsResult(request.requestCode, audio,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.toast_requires_storage_access), ShadowToast.getTextOfLatestToast());
        // The finish is delayed: the activity is not finishing now, only once the main looper has
        // advanced 1500 ms.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        // No playback service is started after a refusal.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void firstRunAddsShortcutsAndMigrates() {
        shadowOf(app).grantPermissions(audio);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No FirstRun keys are set, so this is a first run: three dynamic shortcuts are added and
        // both flags are written false.
        assertEquals(3, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        assertFalse(PreferenceUtils.getPreferences("FirstRun").getBoolean("IsFirstRun", true));
        assertFalse(PreferenceUtils.getPreferences("FirstRun").getBoolean("NeedMigrate", true));
        assertStarted(splash);
        // Here the migration runs in the background with no dialog, and idle lets it reach 100.
        idle();
        assertEquals(100, (int) migration.DataMigrator.progress.value);
    }

    @Test
    public void pendingMigrationShowsItsDialogUntilDone() {
        laterRun();
        // NeedMigrate is left unset, so the dialog shows and no service starts until it is
        // dismissed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());
        // The progress bar takes the accent
        ThemeManager.accentData.setValue(Color.RED);
        assertEquals(Color.RED, ((LinearProgressIndicator) dialog.findViewById(R.id.migration_dialog_progress_indicator)).getIndicatorColor()[0]);
        ThemeManager.accentData.setValue(ThemeManager.accentColor);
        // idle runs the migration to completion, which enables the done button and shows 100%.
        idle();
        TextView done = dialog.findViewById(R.id.migration_dialog_complete_btn);
        assertTrue(done.isEnabled());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.migration_dialog_percentage)).getText().toString());
        assertFalse(PreferenceUtils.getPreferences("FirstRun").getBoolean("NeedMigrate", true));
        // Clicking done dismisses the dialog, and only then are the service and main screen
        // started.
        assertTrue(done.performClick());
        assertFalse(dialog.isShowing());
        assertStarted(splash);
    }
}
