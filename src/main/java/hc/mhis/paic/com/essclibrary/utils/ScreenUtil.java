package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The screen's brightness while the module shows it.
 */
public class ScreenUtil {

    /** action "1" turns the screen to full brightness; any other value gives back the system's. */
    public static void setActivityBrightness(String action, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = "1".equals(action) ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
