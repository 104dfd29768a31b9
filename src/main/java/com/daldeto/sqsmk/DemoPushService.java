package com.daldeto.sqsmk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service that MySettingActivity hands to the GeTui PushManager when push is
 * turned on. It keeps running until stopped; it offers no binding.
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
