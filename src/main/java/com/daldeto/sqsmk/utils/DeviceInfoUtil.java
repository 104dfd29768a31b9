package com.daldeto.sqsmk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app id that every request carries: made once per installation and kept in the "base_info"
 * preferences.
 */
public class DeviceInfoUtil {

    private final Context context;

    public DeviceInfoUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAppId() {
        SharedPreferences sp = context.getSharedPreferences("base_info", Context.MODE_PRIVATE);
        String appId = sp.getString("appid", null);
        if (appId == null) {
            appId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("appid", appId).apply();
        }
        return appId;
    }
}
