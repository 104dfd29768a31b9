/*
 * Shows the page named by a subclass's getUrl() in a WebView with scripts and DOM storage on, and
 * keeps the title bar in step with the page's own title. The bar's back button and the system back
 * both go through onBackPressed, so page history is walked before the screen closes. A subclass
 * only has to supply getUrl().
 */
package com.daldeto.sqsmk.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daldeto.sqsmk.R;

/**
 * A web page under the title bar: shows getUrl() in a WebView, with the page's title in the bar.
 * Back goes back in the page's history first, then closes the screen.
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected WebView webView;

    public abstract String getUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        final TextView title = (TextView) findViewById(R.id.top_title_tv);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });
        findViewById(R.id.layout_menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading comes last, after both clients are set, so the first page's title already
        // reaches the bar.
        webView.loadUrl(getUrl());
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
