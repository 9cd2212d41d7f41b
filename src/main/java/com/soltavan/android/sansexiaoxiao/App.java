package com.soltavan.android.sansexiaoxiao;

import android.app.Application;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // XSBusiSdk.init(this) is added when the SDK core lands.
    }
}
