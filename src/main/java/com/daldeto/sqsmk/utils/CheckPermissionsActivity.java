/*
 * Base activity that asks for runtime permissions not yet granted on every resume. onResume picks
 * the subclass's list or the default one, collectPermissionsToRequest filters it through
 * reflective calls on the activity, requestMissingPermissions fires one request with code 0, and
 * onRequestPermissionsResult clears permissionsGranted after any denial. Since the flag is never
 * set back to true here, later resumes stop asking once a denial is seen.
 */
package com.daldeto.sqsmk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.daldeto.sqsmk.base.BaseActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于检查权限
 */
@SuppressLint("Registered")
public abstract class CheckPermissionsActivity extends BaseActivity {

    protected String[] permissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CAMERA
    };

    public boolean permissionsGranted = true;


    /**
     * Returning null makes onResume fall back to the permissions field.
     */
    public abstract String[] getRequiredPermissions(); //返回需要用到的权限


    @Override
    protected void onResume() {
        super.onResume();
        String[] perms = getRequiredPermissions();
        if (perms == null) {
            perms = permissions;
        }
        // Both the device and the app target must be API 23 or higher for runtime permission
        // checks; below that nothing is requested.
        if (android.os.Build.VERSION.SDK_INT >= 23
            && getApplicationInfo().targetSdkVersion >= 23
            && permissionsGranted) {
            requestMissingPermissions(perms);
        }
    }


    /**
     * 请求尚未授予的权限
     *
     * @param perms 需要検査的權限
     */
    private void requestMissingPermissions(String... perms) {

        try {
            if (android.os.Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                List<String> permissions = collectPermissionsToRequest(perms);
                if (null != permissions && permissions.size() > 0) {
                    Class activity = getClass();
                    String[] array = permissions.toArray(new String[permissions.size()]);
                    // Request code 0 must match the case handled in onRequestPermissionsResult.
                    activity.getMethod("requestPermissions", String[].class, int.class).invoke(this, array, 0);
                }
            }
        } catch (Throwable e) {
            // Any reflection failure is printed and swallowed, so the activity carries on without
            // making the request.
            e.printStackTrace();
        }

    }

    //返回权限组中未被授权的权限
    private List<String> collectPermissionsToRequest(String[] perms) {
        List<String> requestPermissions = new ArrayList();
        try {
            if (android.os.Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                Class activity = getClass(); //this
                for (String perm : perms) {
                    Method checkSelfPermission = activity.getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationale = activity.getMethod("shouldShowRequestPermissionRationale", String.class);
                    // A permission is asked for again when it is not granted or when the rationale
                    // check returns true.
                    if ((Integer) checkSelfPermission.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                        || (Boolean) shouldShowRequestPermissionRationale.invoke(this, perm)) {
                        requestPermissions.add(perm);
                    }
                }
            }
        } catch (Throwable e) {
            // If a call throws partway through the loop, the returned list still holds the
            // permissions added before the failure.
            e.printStackTrace();
        }
        return requestPermissions;
    }

    //是否已经全部授权
    private boolean isAllGranted(int[] grantResults){
        // An empty result array counts as all granted, leaving the flag unchanged.
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    //权限检査结果
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 0:
                if (!isAllGranted(grantResults)) {
                    permissionsGranted = false;
                }
                break;
            default:
                break;
        }

    }

}
