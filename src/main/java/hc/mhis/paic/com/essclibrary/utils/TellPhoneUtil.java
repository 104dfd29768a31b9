package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import essclib.pingan.ai.request.biap.net.LogUtils;

/**
 * Opens the dialler with a number.
 */
public class TellPhoneUtil {

    /**
     * @param phone a "tel:" URL (type "1") or a bare number (type "2")
     */
    public static void toTell(Context context, String phone, String type) {
        Uri uri = "1".equals(type) ? Uri.parse(phone) : Uri.fromParts("tel", phone, null);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("phone", e.toString());
        }
    }
}
