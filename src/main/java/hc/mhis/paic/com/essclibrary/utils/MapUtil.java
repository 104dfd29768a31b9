package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * The map apps installed on the device.
 */
public class MapUtil {

    /** Baidu Maps, Amap (Gaode) and Tencent Maps. */
    public static final String[] MAP_PACKAGES = {
            "com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};

    /** The package names of the installed map apps, in the order of {@link #MAP_PACKAGES}. */
    public static ArrayList<String> mapAppList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : MAP_PACKAGES) {
            try {
                pm.getPackageInfo(pkg, 0);
                list.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return list;
    }
}
