package com.talvirio.example;

import android.app.Application;

import com.talvirio.overseas.center.sdk.AllocationCenter;

/**
 * The game's Application: starts the SDK at application level.
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AllocationCenter.getInstance().init(this);
    }
}
