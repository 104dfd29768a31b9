package com.daldeto.sqsmk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import backend.ServerKeys;

import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.request.RequestBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web pages: AboutActivity shows the signed URL RequestBuilder builds, and the page's server can
 * check its sign over the fields the URL carries; the other web and splash screens start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class WebPagesTest {

    private static final String TIME = "20261217101500";

    /** User info page (buildSignedUrl) and credit page (buildAuthUrl, with the holder's name and ID):
     * the sign read back from the loaded URL verifies over the fields sent beside it. */
    @Test
    public void aboutShowsSignedPages() {
        String userInfo = RequestBuilder.buildSignedUrl("7", "tok", "app-1", TIME,
                "https://app1.citycard.example:443/citycard/ykapp/member/viewuserInfo");
        Uri shown = Uri.parse(shownUrl(userInfo));
        assertEquals("/citycard/ykapp/member/viewuserInfo", shown.getPath());
        assertTrue(ServerKeys.verify(baseConts(shown), shown.getQueryParameter("sign")));
        assertEquals("tok", shown.getQueryParameter("token"));

        String credit = RequestBuilder.buildAuthUrl("7", "tok", "app-1", TIME,
                "https://app1.citycard.example:443/citycard/ykapp/appentitycardinter_two/queryXyjf",
                "张三", "110105199003071239");
        shown = Uri.parse(shownUrl(credit));
        assertEquals("张三", shown.getQueryParameter("name"));
        String conts = baseConts(shown) + "name=" + shown.getQueryParameter("name")
                + "&idcard=" + shown.getQueryParameter("idcard");
        assertTrue(ServerKeys.verify(conts, shown.getQueryParameter("sign")));
    }

    /** The screens nothing starts are declared and come up: the local web page, the manager screen,
     * and the old splash, whose no-network dialog opens the network settings from "设置". */
    @Test
    public void otherScreensStart() {
        LocalWebActivity local = Robolectric.setupActivity(LocalWebActivity.class);
        assertTrue(((WebView) local.findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());
        assertNotNull(Robolectric.setupActivity(SMCManagerActivity.class));

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前没有网络，请设置网络", ((TextView) dialog.findViewById(R.id.pMsg)).getText().toString());
        for (int id : new int[]{R.id.cancel_btn, R.id.confirm_btn}) {
            Button button = (Button) dialog.findViewById(id);
            if ("设置".equals(button.getText().toString())) {
                button.performClick();
            }
        }
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }

    private static String shownUrl(String url) {
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class,
                AboutActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
        String loaded = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(url, loaded);
        return loaded;
    }

    /** The conts a page server rebuilds from the URL's fields, as buildBaseParams writes them. */
    private static String baseConts(Uri url) {
        return "userid=" + url.getQueryParameter("userid") + "&appid=" + url.getQueryParameter("appid")
                + "&time=" + url.getQueryParameter("time") + "&ftype=" + url.getQueryParameter("ftype") + "&";
    }
}
