package com.solbeto.pulse;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.theme.ThemeManager;
import app.util.PreferenceUtils;

/**
 * The application class named in the manifest. Code without a context reaches it through the
 * static fields, which are set once the process starts.
 */
public final class PulseApp extends Application {

    public static PulseApp instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        ThemeManager.applyNightMode();
    }

    // The system's night mode may have changed: the accent follows it
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeManager.notifyAccentChanged();
    }

    // The start screen's settings; each name is its own private file.
    public SharedPreferences getPreferences(String name) {
        return PreferenceUtils.getPreferences(name);
    }
}
