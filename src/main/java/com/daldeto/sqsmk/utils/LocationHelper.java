package com.daldeto.sqsmk.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One location fix through AMap's location client: startLocation asks for it, the listener hears
 * it when AMap found one (a failed attempt is not passed on, so the caller keeps its last
 * latitude and longitude), stopLocation stops asking and destroyLocation frees the client.
 */
public class LocationHelper {

    private final AMapLocationClient client;

    public LocationHelper(Context context, final AMapLocationListener listener) {
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(false);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void startLocation() {
        client.startLocation();
    }

    public void stopLocation() {
        client.stopLocation();
    }

    public void destroyLocation() {
        client.onDestroy();
    }
}
