package com.solbeto.pulse;

import android.app.Application;
import android.content.Context;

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
    }
}
