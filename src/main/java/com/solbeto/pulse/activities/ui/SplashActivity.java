/*
 * Gates the app's start on read access to media or storage, then starts playback and the main
 * screen. The permission set comes from PermissionFlags; if it is already granted startApp runs at
 * once, otherwise a multiple-permission request is launched and its result goes to a
 * PermissionRequest wrapping a CallbackDispatcher. Below Android 12 a layout with an animated logo
 * is shown first; on 12 and later no layout is set. startApp branches on the "FirstRun"
 * preferences: first run, pending migration with a progress dialog, or the normal start of PMS and
 * MainContentActivity.
 */
package com.solbeto.pulse.activities.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;

import migration.DataMigrator;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.service.PMS;
import com.solbeto.pulse.views.TintableMaterialButton;

import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;

import helpers.PermissionHelper;

import app.data.AppDatabase;
import app.data2.LibraryObserver;

import app.activity.BaseActivity;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import java.util.Arrays;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dispatch.CallbackDispatcher;
import app.theme.ThemeManager;
import app.ui.queue.QueueCallbacks;

import core.DialogClickListener;
import core.MigrationObserver;

import config.PermissionFlags;

import permission.PermissionRequest;


import shortcuts.ShortcutHelper;

import launcher.ShortcutFactory;

public class SplashActivity extends BaseActivity {
    /**
     * Set at the start of initialize; startApp reads every preference through it, so startApp must
     * not run before initialize.
     */
    public PulseApp appComponent;

    @Override
    public final void initialize(Bundle bundle) {
        appComponent = (PulseApp) getApplication();
        // Both branches repeat the same check-or-request logic and differ only in the splash
        // layout and logo, so a change to the permission arrays has to be made in all four copies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // no splash screen on android 12+
            // media permissions where the flag is set, storage permissions otherwise
            boolean mediaPermissions = PermissionFlags.useMediaPermissions;
            // The array is chosen from two flags: useMediaPermissions true gives the two
            // READ_MEDIA permissions; otherwise readOnlyStorage true gives only
            // READ_EXTERNAL_STORAGE, and both false gives read and write storage. The array
            // launched in the else branch must match this one.
            if (PermissionHelper.hasPermissions(this,
                    mediaPermissions ? new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"}
                    : PermissionFlags.readOnlyStorage ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}))
                startApp();
            else {
                // startApp is not called on this path; what happens after the user answers is
                // decided by the PermissionRequest callback built from this dispatcher.
                CallbackDispatcher callback = new CallbackDispatcher(9, this);
                ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
                // AndroidX requires registerForActivityResult to be called before the activity
                // reaches STARTED, so this call has to stay in the setup path rather than move to
                // a later callback.
                registerForActivityResult(contract, new PermissionRequest(callback, 2))
                        .launch(mediaPermissions ? new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"}
                        : PermissionFlags.readOnlyStorage ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                        : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        } else {
            setContentView(R.layout.activity_splash);

            ImageView splashLogo = findViewById(R.id.splash_logo);
            // create can return null; setImageDrawable(null) just leaves the view empty, and the
            // check below keeps start from being called on null.
            AnimatedVectorDrawableCompat animVectorCompat = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_splash_logo);
            splashLogo.setImageDrawable(animVectorCompat);

            if (animVectorCompat != null) {
                animVectorCompat.start();
            }

            boolean mediaPermissions = PermissionFlags.useMediaPermissions;
            if (PermissionHelper.hasPermissions(this,
                    mediaPermissions ? new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"}
                    : PermissionFlags.readOnlyStorage ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                    : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}))
                startApp();
            else {
                CallbackDispatcher callback = new CallbackDispatcher(9, this);
                ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
                registerForActivityResult(contract, new PermissionRequest(callback, 2))
                        .launch(mediaPermissions ? new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES"}
                        : PermissionFlags.readOnlyStorage ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"}
                        : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
            }
        }
    }

    /**
     * Expects the permissions to be granted already. There are three outcomes: a first run seeds
     * state and falls through to the normal start, a pending migration shows a dialog and returns
     * early, and any other run goes straight to the normal start.
     */
    public final void startApp() {
        // Library changes reach the open lists from here on
        LibraryObserver.register(getApplicationContext());
        // Missing keys use their defaults: IsFirstRun defaults to true, so a fresh install takes
        // this branch, and NeedMigrate defaults to true, so a later run without that key is sent
        // to the migration dialog.
        SharedPreferences prefs = appComponent.getPreferences("FirstRun");
        if (prefs.getBoolean("IsFirstRun", true)) {
            SharedPreferences.Editor editor = appComponent.getPreferences("FirstRun").edit();
            // Written before IsFirstRun is cleared, so on the next launch both flags are false and
            // startApp goes straight to the service start.
            editor.putBoolean("NeedMigrate", false); // no need to migrate if app is opened for the first time
            editor.apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // add shortcuts if they don't exist
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                // Seeding happens only when the dynamic shortcut list is empty, so shortcuts that
                // already exist are not replaced.
                if (shortcutManager != null && shortcutManager.getDynamicShortcuts().isEmpty()) {
                    // The shortcuts are built in the order 0, 2, 1, and ShortcutHelper receives
                    // them in that list order.
                    List<ShortcutInfo> shortcuts = Arrays.asList(
                            new ShortcutFactory(this, 0).build(),
                            new ShortcutFactory(this, 2).build(),
                            new ShortcutFactory(this, 1).build()
                    );
                    ShortcutHelper.setShortcuts(shortcutManager, shortcuts);
                }
            }
            // A separate editor on the same "FirstRun" preferences; both edits use apply, which
            // writes asynchronously.
            SharedPreferences.Editor firstRunEditor = appComponent.getPreferences("FirstRun").edit();
            firstRunEditor.putBoolean("IsFirstRun", false);
            firstRunEditor.apply();

            // Run data migration for first time users
            DataMigrator migrator = new DataMigrator(this,
                    AppDatabase.getInstance());

            // The first-run flow does not wait for the migrator and goes on to start the service
            // and the main activity.
            TaskRunner.execute(migrator);
        } else if (appComponent.getPreferences("FirstRun").getBoolean("NeedMigrate", true)) {
            // Observe migration status and show progress to the user
            View v = View.inflate(this, R.layout.migrate_data_dialog, null);
            // The dialog cannot be cancelled, so the complete button, wired through
            // DialogClickListener, is its only way out.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setView(v);
            builder.setCancelable(false);
            Dialog dialog = builder.create();

            MaterialTextView desc = v.findViewById(R.id.migration_dialog_desc);
            LinearProgressIndicator indicator = v.findViewById(R.id.migration_dialog_progress_indicator);
            MaterialTextView percentage = v.findViewById(R.id.migration_dialog_percentage);

            // Progress values are pushed to the bar and the percentage text through
            // QueueCallbacks; null is passed as the first argument.
            DataMigrator.progress
                    .subscribe(null, new QueueCallbacks(2, indicator, percentage)::accept);
            // The bar takes the accent
            ThemeManager.accentData.observe(this, new CallbackDispatcher(10, indicator));

            TintableMaterialButton completeButton = v.findViewById(R.id.migration_dialog_complete_btn);
            completeButton.setOnClickListener(new DialogClickListener(this, 0, dialog));
            dialog.show();

            // A new DataMigrator is started here. Its result is observed for this activity's
            // lifecycle by MigrationObserver, which receives the dialog's bar, text and complete
            // button.
            new DataMigrator(this, AppDatabase.getInstance()).start()
                    .observe(this, new MigrationObserver(this, indicator, percentage, completeButton, desc));
            // Returning here skips starting PMS and MainContentActivity, and NeedMigrate is not
            // cleared anywhere in this branch.
            return;
        }

        Intent service = new Intent(this, PMS.class);

        // This is null, for example, when the app is opened from the launcher and not by a VIEW
        // intent that carries a song.
        Uri songUri = getIntent().getData(); // is null if not called from any intent
        if (songUri == null) {
            // Without a URI the service gets ACTION_PLAY with play mode 6003 and
            // KEY_START_PLAYBACK set to false. With a URI it gets ACTION_PLAY_URI carrying that
            // URI.
            service.setAction(PMS.ACTION_PLAY);
            service.putExtra(PMS.PLAY_MODE_KEY, 6003);
            service.putExtra(PMS.KEY_START_PLAYBACK, false);
        } else {
            service.setAction(PMS.ACTION_PLAY_URI);
            service.putExtra(PMS.KEY_SONG_URI, songUri);
        }
        // This extra is set for both branches.
        service.putExtra(PMS.KEY_NOTIFY_FAILED_PLAYBACK, false);
        startService(service);

        startActivity(new Intent(this, MainContentActivity.class));
        // Finishing removes the splash screen from the back stack, so pressing back in
        // MainContentActivity does not return here.
        finish();
    }
}
