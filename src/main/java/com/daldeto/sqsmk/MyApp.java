package com.daldeto.sqsmk;

import android.app.Application;
import android.content.Context;

import com.ixvivo.wlcookies.AppContext;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: one instance, reached from anywhere through getInstance().
 */
public class MyApp extends Application {

    private static MyApp instance;

    /** Log text kept while the app runs; "clear cache" on the My tab empties it. */
    public static StringBuffer logBuffer = new StringBuffer();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public static MyApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
