package com.solbeto.pulse.shortcuts;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solbeto.pulse.service.PMS;

import app.dispatch.CallbackDispatcher;
import config.PermissionFlags;
import helpers.PermissionHelper;

/**
 * Opened by a launcher shortcut: with read access to audio it starts the shortcut's play mode in the
 * service and closes; without, it asks first (CallbackDispatcher 26 goes on or closes).
 */
public final class ShortcutsLauncher extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = PermissionFlags.useMediaPermissions ? "android.permission.READ_MEDIA_AUDIO"
                : "android.permission.READ_EXTERNAL_STORAGE";
        if (PermissionHelper.hasPermissions(this, new String[]{permission})) proceed();
        else registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(26, this)::accept)
                .launch(permission);
    }

    public void proceed() {
        startService(new Intent(this, PMS.class).setAction(PMS.ACTION_PLAY)
                .putExtra(PMS.PLAY_MODE_KEY, getIntent().getIntExtra(PMS.PLAY_MODE_KEY, 6000)));
        finish();
    }
}
