/*
 * Keeps the application context of whatever context init is given.
 */
package com.ixvivo.wlcookies;

import android.content.Context;

public class AppContext {
    private static Context context;
    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

}
