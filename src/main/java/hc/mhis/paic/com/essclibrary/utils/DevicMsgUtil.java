/*
 * Static helpers that report device facts for the SDK: an ID built from ANDROID_ID and the build
 * serial, the OS release, model, brand, a fixed SDK version string and the face library's version.
 * A sensor-count test serves as the real-phone check.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;

import com.pingan.ai.face.c.a_2;

import essclib.pingan.ai.request.biap.net.LogUtils;

import java.util.List;

public class DevicMsgUtil {
    public static boolean checkIsNotRealPhone(Context context) {
        return noSensorSize(context);
    }

    /**
     * 获取设备dev_id
     */
    public static String getDevicID(Context context) {
        // The two values are joined with no separator, so "abc123" and "XYZ" give "abc123XYZ".
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        String serial = Build.SERIAL;
        LogUtils.e(androidId + "-->" + serial);
        return androidId + serial;
    }

    /**
     * 获取SDK版本
     */
    public static String getSDKVersion() {
        return "2.0.6";
    }

    /**
     * 获取系统版本号
     */
    public static String getSystemVersion() {
        return "android " + String.valueOf(Build.VERSION.RELEASE);
    }

    /**
     * 获取设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取平安人脸版本
     */
    public static String getFaceSDKVersion() {
        return a_2.a().e();
    }

    /**
     * 遍历设备上的传感器，传感器不多于7个时视为非真机
     */
    public static Boolean noSensorSize(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> allSensors = sm.getSensorList(Sensor.TYPE_ALL); //获取全部的传感器列表

        LogUtils.e("传感器个数", allSensors.size() + "");
        // Seven or fewer sensors counts as not a real phone: 7 returns true, 8 returns false, and
        // checkIsNotRealPhone passes this result straight through.
        if (allSensors != null && allSensors.size() > 7)
            return false;
        else
            return true;
    }

}
