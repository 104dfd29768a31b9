/*
 * Drives the ESSC module's web screen end to end under Robolectric: each test starts the SDK from
 * a plain host activity, builds ESSCMainActivity from the intent that call recorded, and then
 * works on its WebView. Results the module hands to the host through ESSCCallBack are gathered in
 * one list, so tests can check both what was reported and how many times. The first test covers
 * page loading, the device-id bridge call and the close report. The second covers how the
 * WebViewClient treats web, tel: and other schemes.
 */
package hc.mhis.paic.com.essclibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daldeto.sqsmk.MyApp;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class ESSCMainActivityTest {

    /**
     * Filled in callback order by onESSCResult. It is a new list for each test, so an empty list
     * means nothing has been reported yet.
     */
    private final List<String> results = new ArrayList<>();
    private Activity host;
    private ESSCMainActivity activity;
    private WebView webView;
    private String url;

    /** Starts the module the way the face real-name screen does: main URL + "?" + token. */
    @Before
    public void startModule() {
        // startSdk needs a real activity whose started intents the shadow can record. Robolectric
        // records them but never launches them by itself.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        url = Biap.getInstance().getMainUrl() + "?token-1";
        EsscSDK.getInstance().startSdk(host, url, new ESSCCallBack() {
            @Override
            public void onESSCResult(String json) {
                results.add(json);
            }
        });
        // The module screen only exists once the test builds it from this recorded intent. Without
        // this step, activity and webView would stay null.
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ESSCMainActivity.class, started).setup().get();
        webView = (WebView) activity.findViewById(R.id.essc_web_content);
    }

    /** The page is opened, its device-id call is answered into it, and closing reports 111. */
    @Test
    public void opensPageAnswersBridgeAndReportsClose() {
        ShadowWebView shadowWebView = shadowOf(webView);
        // Ties the test to a main URL on the loopback address, which is also the address the
        // web-link case below expects.
        assertTrue(url.startsWith("http://127.0.0.1"));
        assertEquals(url, shadowWebView.getLastLoadedUrl());

        // The module reads the id as Settings.System.ANDROID_ID, which a device answers from Secure;
        // Robolectric keeps the two tables apart, so the test puts it where the module reads.
        Settings.System.putString(activity.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        // The object registered under "Native" is the activity itself, so the test calls the
        // bridge method directly, as page script would.
        ESSCMainActivity bridge = (ESSCMainActivity) shadowWebView.getJavascriptInterface("Native");
        bridge.esscJSCallNativeDevicID("{\"callBack\":\"onDeviceId\"}");
        // Runs any work the bridge queued on the main thread before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowWebView.getLastLoadedUrl();
        String prefix = "javascript:Hybrid.onDeviceId('";
        assertTrue(js, js.startsWith(prefix) && js.endsWith("')"));
        // Strips the prefix and the trailing "')". For example,
        // "javascript:Hybrid.onDeviceId('{"result":"x"}')" leaves {"result":"x"}.
        JSONObject reply = JSON.parseObject(js.substring(prefix.length(), js.length() - 2));
        // The id reported is the Android id with Build.SERIAL appended directly after it, with no
        // separator.
        assertEquals("a1b2c3" + Build.SERIAL, reply.getString("result"));

        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing must give exactly one callback, with actionType "111", and finish the activity.
        assertEquals("111", JSON.parseObject(results.get(0)).getString("actionType"));
        assertEquals(1, results.size());
        assertTrue(activity.isFinishing());
    }

    /** Web links load in the page; tel: dials; any other scheme goes to the host app as 112. */
    @Test
    public void otherSchemesAreReportedToTheHost() {
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Returning false lets the WebView load the page itself, and nothing is reported to the
        // host.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/essc/next.html"));
        assertTrue(results.isEmpty());

        // A tel: link is consumed by starting a dial intent from the activity, not by a callback.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:12345"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(results.isEmpty());

        // Any other scheme is consumed and reported with actionType "112", carrying the full URL
        // in customScheme.
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?appId=1"));
        JSONObject reported = JSON.parseObject(results.get(0));
        assertEquals("112", reported.getString("actionType"));
        assertEquals("alipays://platformapi/startapp?appId=1", reported.getString("customScheme"));
    }
}
