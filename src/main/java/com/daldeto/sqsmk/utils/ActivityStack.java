/*
 * Keeps a static, insertion-ordered map from a class key to one live Activity, so any code can
 * fetch or finish a registered activity.
 */
package com.daldeto.sqsmk.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * activity堆栈 管理器，管理启动的activity
 */
public class ActivityStack {
    public static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();

    //添加activity到堆栈
    public static void putActivity(Activity act, Class<?> xx) {
        activities.put(xx, act);
    }

    //获取堆栈中的activity
    public static <T extends Activity> T getActivity(Class<T> xx) {
        return (T) activities.get(xx);
    }

    //结束并从堆栈中移除Activity
    public static void finishActivity(Activity activity) {
        if (activities.containsValue(activity)) {
            activity.finish();
            // Removes by the activity's runtime class, so the entry goes only if putActivity used
            // that class as its key.
            activities.remove(activity.getClass());
        }
    }
}
