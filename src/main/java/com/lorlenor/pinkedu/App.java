package com.lorlenor.pinkedu;

import android.app.Application;

import com.orhanobut.hawk.Hawk;

public class App extends Application {

    /**
     * Application.onCreate runs before any activity starts, so Hawk is ready for the first screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Every screen reads the login state and settings from Hawk.
        Hawk.init(this).build();
    }
}
