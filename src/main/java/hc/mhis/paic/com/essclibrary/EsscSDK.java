package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.DownloadListener;

import com.alibaba.fastjson.JSON;
import com.pingan.ai.face.FaceCheck;

import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;
import essclib.scan.ScanCodeActivity;

import hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the e-social-security-card module: opens its page, closes it, and runs the code
 * scanner and the Ping An face check for it.
 */
public class EsscSDK {

    /** Request code of the code scanner; the result comes back in the extra "scanresult". */
    public static final int SCAN_REQUEST_CODE = 1;

    private static EsscSDK instance;
    private static final Map<String, WeakReference<Activity>> destoryActivities = new HashMap<>();

    private PayCallBack mPayCallBack;

    public static synchronized EsscSDK getInstance() {
        if (instance == null) {
            instance = new EsscSDK();
        }
        return instance;
    }

    /**
     * Opens the module's page at url; the module reports its results to callBack.
     */
    public void startSdk(Context context, String url, ESSCCallBack callBack) {
        ESSCMainActivity.start(context, url, callBack);
    }

    /**
     * Registers a module screen under a name, to be finished by {@link #closeSDK()}.
     */
    public static void addDestoryActivity(Activity activity, String name) {
        synchronized (destoryActivities) {
            destoryActivities.put(name, new WeakReference<>(activity));
        }
    }

    /**
     * Closes the module: finishes every screen it registered.
     */
    public void closeSDK() {
        List<WeakReference<Activity>> refs;
        synchronized (destoryActivities) {
            refs = new ArrayList<>(destoryActivities.values());
            destoryActivities.clear();
        }
        for (WeakReference<Activity> ref : refs) {
            final Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }
        LogUtils.e("closeSDK");
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The cashier callback of the open module page (null when it is closed).
     */
    public void setmPayCallBack(PayCallBack payCallBack) {
        mPayCallBack = payCallBack;
    }

    /**
     * The download listener for the module's WebView: the module brings none of its own (null).
     */
    public DownloadListener getWebViewDownLoadListener() {
        return null;
    }

    /**
     * Opens the code scanner; it answers the activity's onActivityResult with request code
     * {@link #SCAN_REQUEST_CODE}.
     */
    public void startScanCode(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class), SCAN_REQUEST_CODE);
    }

    /**
     * Runs the Ping An face check that the page asked for (param: its JSON; faceType "5" uses the
     * back camera, any other the front one) and answers the listener.
     */
    public void startPaFace(Activity activity, String param, final PingAnFaceLitener listener) {
        Map map = JSON.parseObject(param, Map.class);
        String camera = "5".equals(map.get("faceType")) ? "back" : "front";
        FaceCheck.check(activity, camera, new FaceCheck.Callback() {
            @Override
            public void onResult(boolean passed, String message) {
                listener.onResult(new CheckPhotoReultBean(passed ? CheckPhotoReultBean.CODE_PASSED
                        : CheckPhotoReultBean.CODE_NOT_PASSED, message));
            }
        });
    }
}
