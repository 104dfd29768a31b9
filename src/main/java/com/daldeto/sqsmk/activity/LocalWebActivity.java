/*
 * Shows a full-screen WebView with scripts, DOM storage, databases and geolocation turned on, plus
 * a back control that closes the screen. onCreate must inflate the layout before ButterKnife.bind
 * so that webView is set before its settings are read. Geolocation prompts are answered at once
 * with a grant that is not retained, and a page whose certificate fails is refused by cancelling
 * the load. No URL is loaded in the code here.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.sqsmk.R;

public class LocalWebActivity extends AppCompatActivity {


    @BindView(R.id.layout_menu_back)
    LinearLayout layoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.web_view)
    WebView webView;
    private WebChromeClient chromeClient;

    /**
     * Builds a plain explicit Intent for this screen with no extras. Callers start it themselves.
     */
    public static Intent getInstance(Context context) {
        return new Intent(context, LocalWebActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_web);
        ButterKnife.bind(this);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // getDir returns a private app directory and creates it if needed. Its path becomes the
        // store that WebView uses for geolocation data.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        chromeClient = new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);//第二个参数是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the request on any certificate error, so such a page never
                // loads instead of proceeding past the error.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(chromeClient);
    }

    @OnClick(R.id.layout_menu_back)
    public void onViewClicked() {
        // Finishing is the only action of the back control. WebView history is not walked back
        // first.
        finish();
    }
}
