/*
 * Stores the Application in a static field during onCreate; the four static getters all return
 * that one object, also as a Context.
 */
package com.belsatra.weixiao21325;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives the rest of the code its context.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before this line runs, every getter returns null.
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static MainApplication b() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
