package com.solbeto.pulse.shortcuts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.solbeto.pulse.service.PMS;

import app.dispatch.CallbackDispatcher;

/**
 * Opened by a launcher shortcut: with read access to audio it starts the shortcut's play mode in the
 * service and closes; without, it asks first (CallbackDispatcher 26 goes on or closes).
 */
public final class ShortcutsLauncher extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_AUDIO"
                : "android.permission.READ_EXTERNAL_STORAGE";
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) proceed();
        else registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CallbackDispatcher(26, this)::accept)
                .launch(permission);
    }

    public void proceed() {
        startService(new Intent(this, PMS.class).setAction(PMS.ACTION_PLAY)
                .putExtra(PMS.PLAY_MODE_KEY, getIntent().getIntExtra(PMS.PLAY_MODE_KEY, 6000)));
        finish();
    }
}
