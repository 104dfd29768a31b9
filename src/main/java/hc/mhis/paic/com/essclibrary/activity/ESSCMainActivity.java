/*
 * Hosts a hybrid web page in a WebView and exposes native features to its script through this
 * activity, registered under the name "Native". The static start method stores a result callback
 * and launches the activity with a "url" extra; baseInit reads that extra and sets up permissions
 * and views, and onStart loads the url once. Most bridge methods parse a JSON param with fastjson,
 * remember the page's "callBack" function name, and reply by posting a
 * "javascript:Hybrid.<name>('<json>')" load to the handler; scan and face results come back later
 * through onActivityResult and onResult. Back handling follows mBackFlag, which the page sets.
 * When the activity is finishing, onPause tears down the WebView, pending messages, the pay
 * binding and the map dialog.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.esscpermission.Action;
import essclib.esscpermission.AndPermission;
import essclib.esscpermission.runtime.Permission;
import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.bean.CheckPhotoReultBean;
import essclib.pingan.ai.request.biap.bean.H5CallBackBean;
import essclib.pingan.ai.request.biap.bean.ScanCodeReultBean;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebChromeClient;
import hc.mhis.paic.com.essclibrary.configuration.EsscWebViewClient;
import hc.mhis.paic.com.essclibrary.dialog.MapSelectDialog;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.listener.PayCallBack;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.CheckhasCameraUtils;
import hc.mhis.paic.com.essclibrary.utils.DevicMsgUtil;
import hc.mhis.paic.com.essclibrary.utils.DownLoadAndShareUtil;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;
import hc.mhis.paic.com.essclibrary.utils.PayEnvironmentCheckUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenShotUtil;
import hc.mhis.paic.com.essclibrary.utils.ScreenUtil;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义webview类
 */

public class ESSCMainActivity extends ESSCBaseActivity implements PayCallBack, PingAnFaceLitener {
    /**
     * Found in bindID and configured in initWebView; destroyed either by destoryWebView when
     * finishing or by canBack when there is no history left.
     */
    private WebView webView;
    private RelativeLayout title;
    private ImageView mIvBack;
    private TextView mtvTitle;
    //标志是返回还是关闭
    private String mBackFlag = "2";
    private ProgressBar progressBar;

    //启动地址
    private String url;
    private EsscWebViewClient mEsscWebViewClient;
    private EsscWebChromeClient mEsscWebChromeClient;
    /**
     * Static so that start can set it before any instance exists; it is shared by every instance
     * and cleared in onPause when the activity finishes.
     */
    private static ESSCCallBack esscCallBackL;
    /**
     * Page function name that receives the scan result; onActivityResult reads it when the result
     * arrives.
     */
    private String scanDef;
    private String faceDef;
    /**
     * onStart runs on every return to the foreground, so this flag limits the initial url load to
     * the first onStart.
     */
    private boolean isFirst = true;
    private String phoneIDDef;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. JavascriptInterface methods run on a WebView background thread, so they
     * post here to touch views and the WebView.
     */
    private MsgHandler handler=new MsgHandler(this);

    /**
     * Holds the activity only through a weak reference, so queued runnables do not add a strong
     * reference from the handler to the activity.
     */
    private static class MsgHandler extends Handler{
       WeakReference<ESSCMainActivity> actReference;
        public MsgHandler(ESSCMainActivity activity){
            actReference=new WeakReference<>(activity);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.essc_activity_main;
    }


    /**
     * 能否返回上一层
     */
    private void canBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            closeSDKBack();
        }

    }

    @Override
    public void onpulldesk(String response) {
        // Pay callback. It loads the given response as a url, but only when EsscSDK reports the
        // main thread and the WebView exists; otherwise the response is dropped.
        if (EsscSDK.getInstance().isMainThread()) {
            if (webView != null) {
                webView.loadUrl(response);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // WebView timers are global to the process, so pausing here affects every WebView in
            // the app until onResume resumes them.
            webView.pauseTimers();
        }
        // isFinishing separates a real exit from going to the background. All teardown happens
        // only in that branch, so a backgrounded page keeps its state.
        if (isFinishing()) {
            LogUtils.e("退出退出退出");
            destoryWebView();
            if(handler!=null)
            handler.removeCallbacksAndMessages(null);
            /**
             * 解绑收银台
             */
            EsscSDK.getInstance().setmPayCallBack(null);
            LogUtils.e("解绑收银台");
            if (esscCallBackL != null)
                esscCallBackL = null;
            if (mMapSelectDialog != null) {
                mMapSelectDialog.dismiss();
                mMapSelectDialog = null;
            }
        } else {
            LogUtils.e("不是退出不是退出");
        }
    }

    /**
     * Resumes the global timers first because onPause has just paused them, and other WebViews in
     * the process would otherwise stay paused. The view is detached from its parent before
     * destroy, and loading and JavaScript are stopped before history and children are cleared.
     */
    private void destoryWebView() {
        if (webView != null) {
            webView.resumeTimers();
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }

        if (mEsscWebViewClient != null) {
            mEsscWebViewClient = null;
        }

        if (mEsscWebChromeClient != null) {
            mEsscWebChromeClient = null;
            LogUtils.e("解绑webchromeclient");
        }

    }

    @Override
    protected void onResume() {
        // Undoes the pauseTimers call in onPause.
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }


    /**
     * @param activity 上下文
     * @param url      传入的地址信息
     */
    public static void start(Context activity, String url, ESSCCallBack esscCallBack) {
        esscCallBackL = esscCallBack;
        Intent intent = new Intent(activity, ESSCMainActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);

    }

    @Override
    protected void baseInit(Bundle savedInstanceState) {
        // Only reads the url here. Loading waits for onStart, after initView has fully configured
        // the WebView.
        EsscSDK.addDestoryActivity(this, "ess");
        url = getIntent().getStringExtra("url");
        //申请权限
        initPermission();
        initView();

        LogUtils.e("-------------onCreate--------------");
    }

    /**
     * 初始化控件
     */

    private void initView() {
        // bindID must run before the color setters and initWebView, because they use the views it
        // looks up. Each color customisation from the base class is applied only when its value is
        // non-empty.
        Biap.getInstance().postPublicKey();
        bindID();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (!TextUtils.isEmpty(mTitleColor)) {
            setTitleandStateColor(title);
        }
        if (!TextUtils.isEmpty(mTextColor)) {
            setTextsColor(mtvTitle);
        }
        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
        }


        initWebView();

        // A click on the icon takes the same path as the hardware back key, so both follow
        // mBackFlag.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canGoBack();
            }
        });

        /**
         * 绑定收银台
         */
        EsscSDK.getInstance().setmPayCallBack(this);
        LogUtils.e("绑定收银台");
    }

    private void bindID() {
        webView = (WebView) findViewById(R.id.essc_web_content);
        title = (RelativeLayout) findViewById(R.id.rl_toolbar);
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }


    /**
     * 初始化webview
     */

    private void initWebView() {

        // setWebContentsDebuggingEnabled is static and applies to every WebView in the app.
        // LOAD_NO_CACHE makes each load go to the network. Fixed text zoom of 100 keeps page
        // layout independent of the system font size.
        webView.setBackgroundResource(R.color.white);
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= 19) {
            // 关闭页面调试
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= 7) {
            settings.setDomStorageEnabled(true);
        }
        settings.setDatabaseEnabled(true);
        //使用自适应屏幕
        settings.setUseWideViewPort(true);
        //viewport的标签的支持
        settings.setLoadWithOverviewMode(true);
        //缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //支持js脚本，页面必须要使用
        settings.setJavaScriptEnabled(true);
        //是否支持文件访问
        settings.setAllowFileAccess(true);
        // 允许获取文件数据
        settings.setAllowContentAccess(true);
        //地理位置
        settings.setGeolocationEnabled(true);
        // 禁止 file:// URL 访问其他 file:// URL
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
        }

        // 禁止 file:// URL 访问任意来源的资源
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= 14) {//android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH
            settings.setTextZoom(100);
        }

        if (Build.VERSION.SDK_INT > 20) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 支持自定义UA
        settings.setUserAgentString(settings.getUserAgentString()
                + "JinbaoxinClient");

        // 增加JS回调接口
        webView.addJavascriptInterface(this,
                "Native");
        // The web client receives the static callback, so start must have set it before this
        // activity was created for the client to get a non-null value.
        mEsscWebViewClient = new EsscWebViewClient(this, esscCallBackL);
        webView.setWebViewClient(mEsscWebViewClient);
        mEsscWebChromeClient = new EsscWebChromeClient(progressBar, mtvTitle, this);
        webView.setWebChromeClient(mEsscWebChromeClient);
        LogUtils.e("绑定webchromeclient");
        // A download listener is set only when one was registered with EsscSDK.
        if (EsscSDK.getInstance().getWebViewDownLoadListener() != null) {
            LogUtils.e("download","传入");
            webView.setDownloadListener(EsscSDK.getInstance().getWebViewDownLoadListener());
        }
    }

    /**
     * 获取设备的唯一id
     */
    @JavascriptInterface
    public void esscJSCallNativeDevicID(String param) {
        // Runs on the bridge thread. It replies with {"result": deviceId}; WriteMapNullValue keeps
        // the key even when the id is null. The JSON is wrapped in single quotes so the page
        // receives it as a string literal. For example, callBack "onId" and id "abc" give
        // Hybrid.onId('{"result":"abc"}').
        LogUtils.e("ID", param);
        try {
            Map callMap = JSON.parseObject(param, Map.class);
            phoneIDDef = (String) callMap.get("callBack");
            LogUtils.e("ID", phoneIDDef);
            String devicID = DevicMsgUtil.getDevicID(this);
            HashMap map = new HashMap();
            map.put("result", devicID);
            final String json = "'" + JSON.toJSONString(map, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("idjson", json);
            if (!TextUtils.isEmpty(phoneIDDef)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + phoneIDDef + "(" + json + ")");
                    }
                });


            }

        } catch (Exception e) {
            // Any failure, such as a param that is not JSON or has no usable callBack, is only
            // logged, and the page gets no reply.
            LogUtils.e("ID", "获取设备唯一ID失败");
        }
    }


    /**
     * 扫一扫
     */
    @JavascriptInterface
    public void esscJSCallNativeScan(String param) {
        LogUtils.e("code", param);
        try {
            Map callMap = JSON.parseObject(param, Map.class);
            scanDef = (String) callMap.get("callBack");
            LogUtils.e("code", scanDef);
            EsscSDK.getInstance().startScanCode(this);
        } catch (Exception e) {
            showShortToast("扫一扫暂时无法使用");
        }
    }

    /**
     * H5关闭SDK
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseSDK(String param) {
        // The param is ignored; this closes exactly as the close icon does.
        closeSDKBack();
    }


    /**
     * H5获取设备信息
     */
    @JavascriptInterface
    public void esscJSCallNativePhoneInfo(String param) {
        getSystemInfo(param);
    }


    /**
     * H5调用拨打电话
     */
    @JavascriptInterface
    public void esscJSCallNativeCallPhone(String param) {
        try {
            LogUtils.e("phone", param);
            // A missing phoneNo is passed on as null. Parse errors are logged and no call is made.
            HashMap hashMap = JSON.parseObject(param, HashMap.class);
            String phoneNo = (String) hashMap.get("phoneNo");
            TellPhoneUtil.toTell(this, phoneNo, "2");
        } catch (Exception e) {
            LogUtils.e("phoneError", e.toString() + "phoneError");

        }

    }


    /**
     * H5返回原生的数据
     */
    @JavascriptInterface
    public void esscJSCallNativeActionType(String param) {
        // Forwards page data to the host app's callback with the "callBack" key removed. For
        // example, {"actionType":"1","callBack":"f"} becomes {"actionType":"1"}. If parsing fails,
        // the raw param is forwarded instead. Without a callback, the data is dropped.
        LogUtils.e("resultfromH5", param);
        if (esscCallBackL != null) {
            try {
                Map map = JSON.parseObject(param, Map.class);
                map.remove("callBack");
                String json = JSON.toJSONString(map);
                LogUtils.e("callback", json);
                esscCallBackL.onESSCResult(json);
            } catch (Exception e) {
                LogUtils.e("callbackError", e.toString());
                esscCallBackL.onESSCResult(param);
            }
        }
    }

    /**
     * h5查看pdf和下载
     */
    @JavascriptInterface
    public void esscJSCallNativeDownloadPdf(final String param) {
        h5DSFile(param);
    }

    /**
     * h5下载
     */
    private void h5DSFile(final String param) {
        // Storage permission is requested on every call. The download and share step runs only
        // when it is granted, and is given the WebView and handler so it can report back.
        AndPermission.with(ESSCMainActivity.this)
                .runtime()
                .permission(Permission.Group.STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        DownLoadAndShareUtil.downLoadAndShareFile(param, webView, getMsgHandler(), ESSCMainActivity.this);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        showShortToast("请先赋予权限");
                    }
                })
                .start();
    }

    /**
     * 地图选择弹窗
     */
    private MapSelectDialog mMapSelectDialog;

    /**
     * Exceptions from parsing or showing the dialog are logged and not passed to the page.
     */
    @JavascriptInterface
    public void esscJSCallNativeOpenLocalMap(String param) {
        try {
            h5PushMap(param);
        } catch (Exception e) {
            LogUtils.e("mapError", e.toString() + "mapError");
        }
    }

    /**
     * 弹出地图选择
     */
    private void h5PushMap(String param) {
        // The dialog is kept in a field so onPause can dismiss it when finishing. An empty or null
        // list of installed map apps produces a toast instead, and a missing addressName is passed
        // to the dialog as null.
        LogUtils.e("map", param);
        HashMap hashMap = JSON.parseObject(param, HashMap.class);
        String address = (String) hashMap.get("addressName");
        ArrayList<String> maplist = MapUtil.mapAppList(this);
        if (maplist != null && maplist.size() > 0) {
            mMapSelectDialog = new MapSelectDialog(maplist, address);
            mMapSelectDialog.show(getFragmentManager(), null);
        } else {
            showLongToast("未检测到可用的地图，建议您安装百度地图、高德地图后再次尝试");
        }
    }

    /**
     * 屏蔽截屏
     */
    @JavascriptInterface
    public void esscJSCallNativeBanScreenShots(String param) {
        // The "action" value is passed to ScreenShotUtil on the main thread, because window
        // changes must happen on the UI thread, not on the bridge thread.
        try {

            LogUtils.e("ScreenShot", param);
            HashMap hashMap = JSON.parseObject(param, HashMap.class);
            final String isScreenShot = (String) hashMap.get("action");
            getMsgHandler().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("ScreenShot", isScreenShot);
                    ScreenShotUtil.NotorAllowSceenShot(ESSCMainActivity.this, isScreenShot);
                }
            });

        } catch (Exception e) {
            LogUtils.e("ScreenShot", e.toString() + "ScreenShot");

        }
    }

    /**
     * 动态屏幕亮度
     */
    @JavascriptInterface
    public void esscJSCallNativeScreenBright(final String param) {
        // An empty param is ignored. Parse failures are swallowed without logging, so the page
        // gets no sign that brightness was not changed.
        LogUtils.e("light", param);
        if (!TextUtils.isEmpty(param)) {
            try {
                H5CallBackBean action = JSON.parseObject(param, H5CallBackBean.class);
                final String action1 = action.getAction();
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("light", action1);
                        ScreenUtil.setActivityBrightness(action1, ESSCMainActivity.this);

                    }
                });
            } catch (Exception e) {

            }

        }
    }


    /**
     * 原生显示隐藏返回按钮
     */
    @JavascriptInterface
    public void esscJSCallNativeCloseIcon(String param) {
        // An empty param or a parse failure resets the flag to "2" and shows the close icon. A
        // parsed object with a non-empty flag sets both the flag and the icon. A parsed object
        // with an empty flag changes nothing.
        LogUtils.e("bridge", param);
        if (TextUtils.isEmpty(param)) {
            mBackFlag = "2";
            showBackIcon("2");
        } else {
            try {
                H5CallBackBean action = JSON.parseObject(param, H5CallBackBean.class);
                String title = action.getFlag();
                if (!TextUtils.isEmpty(title)) {
                    mBackFlag = (new String(title));
                    showBackIcon(title);
                }
            } catch (Exception e) {
                mBackFlag = "2";
                showBackIcon("2");
            }
        }
    }


    /**
     * 显示返回按钮
     */
    private void showBackIcon(final String s) {
        // "1" shows the back arrow and any other value shows the close icon, tinted through
        // setBackIconColor when a back icon color is configured. Both callers pass non-null
        // strings, which the equals call requires.
        getMsgHandler().post(new Runnable() {
            @Override
            public void run() {
                if (s.equals("1")) {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_back);
                    } else mIvBack.setImageResource(R.mipmap.essc_iv_back);
                } else {
                    if (!TextUtils.isEmpty(mBackIconColor)) {
                        setBackIconColor(mIvBack, R.mipmap.essc_iv_close);
                    } else mIvBack.setImageResource(R.mipmap.essc_iv_close);
                }
            }
        });

    }

    /**
     * H5控制返回
     */

    private void canGoBack() {
        // Flag "1" on a page with history goes back one step. Flag "1" on the first page destroys
        // the WebView and closes. Any other flag closes immediately.
        switch (mBackFlag) {
            case "1":
                canBack();
                break;
            default:
                closeSDKBack();
                break;

        }

    }

    /**
     * 关闭SDK
     */
    private void closeSDKBack() {
        // The host callback receives {"actionType":"111"} before EsscSDK closes, so the result is
        // delivered while the callback is still set.
        if (esscCallBackL != null)
            esscCallBackL.onESSCResult("{\"actionType\":\"111\"}");
        EsscSDK.getInstance().closeSDK();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super, so the default finish does not run; navigation goes
        // through canGoBack instead. All other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            canGoBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限申请
     */

    private void initPermission() {
        // Location is requested at startup to support the geolocation enabled in initWebView. The
        // outcome is only logged, and loading continues either way.
        AndPermission.with(ESSCMainActivity.this)
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtils.e("同意权限");
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        LogUtils.e("拒绝权限");
                    }
                })
                .start();

    }

    /**
     * Sends equipmentNumber, operatingSystemVersion, versionSDK and versionPASDK. equipmentNumber
     * is brand and model joined, or "Simulator" when checkIsNotRealPhone returns true. If that
     * check throws, the joined brand and model is used.
     */
    private void getSystemInfo(final String param) {
        LogUtils.e("PhoneInfo", param);
        try {
            Map callMap = JSON.parseObject(param, Map.class);
            final String callBackName = (String) callMap.get("callBack");
            LogUtils.e("PhoneInfo", callBackName);
            String equipmentNumber = DevicMsgUtil.getDeviceBrand() + DevicMsgUtil.getSystemModel();
            LogUtils.e("PhoneInfo", equipmentNumber);
            String systemVersion = DevicMsgUtil.getSystemVersion();
            LogUtils.e("PhoneInfo", systemVersion);
            String versionSDK = DevicMsgUtil.getSDKVersion();
            LogUtils.e("PhoneInfo", versionSDK);
            String versionPASDK = DevicMsgUtil.getFaceSDKVersion();
            LogUtils.e("PhoneInfo", versionPASDK);

            HashMap hashMap = new HashMap();
            try {
                boolean realPhone = DevicMsgUtil.checkIsNotRealPhone(ESSCMainActivity.this);
                LogUtils.e("模拟器", realPhone + "");
                if (realPhone) {
                    hashMap.put("equipmentNumber", "Simulator");
                } else {
                    hashMap.put("equipmentNumber", equipmentNumber);
                }
            } catch (Exception e) {
                LogUtils.e("模拟器", e.toString());
                hashMap.put("equipmentNumber", equipmentNumber);

            }
            hashMap.put("operatingSystemVersion", systemVersion);
            hashMap.put("versionSDK", versionSDK);
            hashMap.put("versionPASDK", versionPASDK);
            // Single quotes make the serialized map a JS string argument to the page function.
            final String json = "'" + JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("PhoneInfo", json);
            if (!TextUtils.isEmpty(callBackName)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + callBackName + "(" + json + ")");
                    }
                });


            }
        } catch (Exception e) {
            LogUtils.e("PhoneInfo", "获取设备信息失败");
        }
    }

    /**
     * Returns the shared handler. It creates a new one, bound to the calling thread's looper, only
     * if the field is null, which the code shown here never sets it to.
     */
    private MsgHandler getMsgHandler() {
        if(handler==null) {
            LogUtils.e("mainhandler","新建msghandler");
            handler = new MsgHandler(this);
            return handler;
        }else {
            LogUtils.e("mainhandler","返回默认");
            return handler;
        }
    }

    /**
     * H5检测环境是否安全
     */
    @JavascriptInterface
    public void esscJSCallNativeEnviIsSafe(String param) {
        h5CheckNetEnvil(param);
    }

    /**
     * Reports four checks to the page. "netReach" is the integer state converted to a string,
     * while "root", "delegate" and "capturePackage" stay JSON booleans. The reply therefore has
     * the form {"root":false,"netReach":"<n>","delegate":false,"capturePackage":false}.
     */
    private void h5CheckNetEnvil(String param) {
        try {
            LogUtils.e("EnviIsSafe", param);

            Map callMap = JSON.parseObject(param, Map.class);
            final String callBackName = (String) callMap.get("callBack");
            //检测网络
            int netWorkState = PayEnvironmentCheckUtil.getNetWorkState(ESSCMainActivity.this);
            //app是否被root
            boolean appRoot = PayEnvironmentCheckUtil.isAppRoot();
            // 网络是否处于代理状态
            boolean wifiProxy = PayEnvironmentCheckUtil.isWifiProxy(ESSCMainActivity.this);
            // 是否存在xposed
            boolean xposedExists = PayEnvironmentCheckUtil.isXposedExists();
            LogUtils.e("check", netWorkState + "----" + appRoot + "----" + wifiProxy + "----" + xposedExists);
            HashMap hashMap = new HashMap();
            hashMap.put("root", appRoot);
            hashMap.put("netReach", netWorkState + "");
            hashMap.put("delegate", wifiProxy);
            hashMap.put("capturePackage", xposedExists);
            final String json = "'" + JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("EnviIsSafe", json);
            if (!TextUtils.isEmpty(callBackName)) {
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + callBackName + "(" + json + ")");
                    }
                });


            }
        } catch (Exception e) {
            LogUtils.e("EnviIsSafe", e.toString() + "EnviIsSafe");
        }
    }

    /**
     * h5调用人脸
     */
    @JavascriptInterface
    public void esscJSCallNativePAFace(final String param) {
        LogUtils.e("--------------jscallface--------");
        H5CallFace(param);
    }

    /**
     * 调用人脸
     */
    private void H5CallFace(final String param) {
        // faceType "5" requires a back camera; any other value, including a missing one, requires
        // a front camera. A missing camera returns before faceDef is touched. An empty callBack
        // keeps the previous faceDef. The full param is passed to startPaFace, and the result
        // arrives in onResult.
        if(TextUtils.isEmpty(param)){
            showShortToast("人脸识别暂时不可用");
        }else {
            LogUtils.e("faceparam",param);
            try {
                Map callMap = JSON.parseObject(param, HashMap.class);
                String callBackName = (String) callMap.get("callBack");
                LogUtils.e("facecall",callBackName);
                String faceType = (String) callMap.get("faceType");
                LogUtils.e("facetype",faceType);
                if(!TextUtils.isEmpty(faceType)&&faceType.equals("5")){
                    if(!CheckhasCameraUtils.hasBackFacingCamera()){
                        showLongToast("该设备无后置摄像头，人脸识别暂不可用");
                        return;
                    }
                }else {
                    if(!CheckhasCameraUtils.hasFrontFacingCamera()){
                        showLongToast("该设备无前置摄像头，人脸识别暂不可用");
                        return;
                    }
                }
                if(!TextUtils.isEmpty(callBackName)){
                    faceDef = callBackName;
                }
                EsscSDK.getInstance().startPaFace(this,param,this);

            } catch (Exception e) {
                showShortToast("人脸识别暂时不可用");
                LogUtils.e("faceError",e.toString());
            }
        }

    }




    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with data is treated as a scan result, serialized with JSON.toJSON and
        // sent to the page function stored in scanDef. No handler post is needed because this runs
        // on the main thread.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            ScanCodeReultBean scanCodeReultBean = (ScanCodeReultBean) data.getSerializableExtra("scanresult");
            if (scanCodeReultBean != null) {
                if (!TextUtils.isEmpty(scanDef)) {
                    String value = "'" + JSON.toJSON(scanCodeReultBean) + "'";
                    LogUtils.e("coderesult", value);
                    webView.loadUrl("javascript:Hybrid." + scanDef + "(" + value + ")");
                }
            }
        }
        // Every result, including scan results, is then passed to the chrome client. If that
        // throws, ErrorCancle is called on the client.
        if (mEsscWebChromeClient != null) {
            try {
                mEsscWebChromeClient.onActivityResult(requestCode, resultCode, data);
            }catch (Exception e){
                LogUtils.e("uploadError1",e.toString());
                mEsscWebChromeClient.ErrorCancle();
            }
        }
    }

    /**
     * 人脸识别回调
     */
    @Override
    public void onResult(CheckPhotoReultBean mCheckPhotoReult) {
        // A null result or an empty faceDef means nothing is sent to the page. Otherwise the
        // serialized result, with null fields kept, is posted to the main thread for loading.
        LogUtils.e("type", "result");
        if (mCheckPhotoReult != null) {
            final String json = "'" + JSON.toJSONString(mCheckPhotoReult, SerializerFeature.WriteMapNullValue) + "'";
            LogUtils.e("facerep", json);
            if (!TextUtils.isEmpty(faceDef)) {
                LogUtils.e("faceresult", json);
                getMsgHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:Hybrid." + faceDef + "(" + json + ")");
                    }
                });

            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The first onStart loads the url from baseInit; later onStart calls after returning from
        // the background do not reload the page.
        if (isFirst) {
            isFirst = false;
            webView.loadUrl(url);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("-------------onNewIntent--------------");
        // The new url replaces the stored one and is loaded only when it is non-empty, EsscSDK
        // reports the main thread, and the WebView exists. isFirst is not involved.
        url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            if(EsscSDK.getInstance().isMainThread()){
                if (webView != null)
                    webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("-------------onDestory--------------");
        super.onDestroy();
    }

}
