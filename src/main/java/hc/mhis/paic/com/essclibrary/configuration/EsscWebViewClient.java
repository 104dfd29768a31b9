/*
 * Routes navigation inside the SDK's WebView by URL prefix. e-sscard links are logged and blocked,
 * tel: links are dialed through TellPhoneUtil, and http(s) links load normally. Any other scheme
 * is wrapped in JSON and handed to the host's ESSCCallBack. Every load that reports an SSL error
 * is cancelled, and each finished page switches the view to a hardware layer.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import java.util.HashMap;

public class EsscWebViewClient extends WebViewClient {

    /**
     * May be null; the custom-scheme branch then drops the URL without notifying anyone.
     */
    private ESSCCallBack mESSCCallBack;
    private Context mContext;

    public EsscWebViewClient(Context context, ESSCCallBack esscCallBack) {
        mContext = context;
        this.mESSCCallBack = esscCallBack;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.e("url", url);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was consumed, so only the http branch, which
        // sets this to false, lets the WebView load the page itself.
        boolean ishandle = true;
        LogUtils.e("shouldOverrideUrlLoading", "url:" + url);
        if (url.startsWith("e-sscard")) {
            LogUtils.e("scheme", url);
        } else if (url.startsWith("tel:")) {
            LogUtils.e("phone", url);
            TellPhoneUtil.toTell(mContext, url, "1");
        } else if (url.startsWith("http") || url.startsWith("https")) {
            ishandle = false;
        } else {
            // custom schemes are handed to the host app via the callback
            try {
                if (mESSCCallBack != null && !TextUtils.isEmpty(url)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("actionType", "112");
                    hashMap.put("customScheme", url);
                    String json = JSON.toJSONString(hashMap, SerializerFeature.WriteMapNullValue);
                    mESSCCallBack.onESSCResult(json);
                }
            } catch (Exception e) {
                LogUtils.e("jsonerror" + e.toString());
            }

        }


        return ishandle;
    }


}
