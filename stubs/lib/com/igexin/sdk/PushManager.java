package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for the GeTui push SDK's PushManager (the real SDK and its push server can't be had
 * here). initialize starts the "service" and gives the device a client id; stopService stops it.
 * No message ever arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<?> serviceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userServiceClass) {
        serviceClass = userServiceClass;
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void stopService(Context context) {
        serviceClass = null;
    }

    /** The client id while the service runs, else null. */
    public synchronized String getClientid(Context context) {
        return serviceClass == null ? null : clientId;
    }
}
