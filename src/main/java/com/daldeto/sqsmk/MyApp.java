package com.daldeto.sqsmk;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.ixvivo.wlcookies.AppContext;
import com.ixvivo.wlcookies.app.AppState;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The application: one instance, reached from anywhere through getInstance(). Starts push while the
 * settings switch has it on.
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
        if (AppState.pushEnabled) {
            PushManager.getInstance().initialize(this, DemoPushService.class);
        }
    }

    public static MyApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }
}
