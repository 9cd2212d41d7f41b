package com.soltavan.android.sansexiaoxiao;

import android.app.Application;

import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * Starts the bundled SDK with the app.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity or service is created.
        XSBusiSdk.init(this);
    }
}
