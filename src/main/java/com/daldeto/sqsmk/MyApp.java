package com.daldeto.sqsmk;

import android.app.Application;
import android.content.Context;

/**
 * The application: one instance, reached from anywhere through getInstance().
 */
public class MyApp extends Application {

    private static MyApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
