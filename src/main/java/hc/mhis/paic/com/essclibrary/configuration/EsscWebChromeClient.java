package hc.mhis.paic.com.essclibrary.configuration;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import essclib.pingan.ai.request.biap.net.LogUtils;

/**
 * Shows the page's loading progress and title, lets the page use the location (the module asks for
 * the permission at start) and answers the page's file inputs with the system file chooser.
 */
public class EsscWebChromeClient extends WebChromeClient {

    /** Request code of the file chooser; its result comes back through {@link #onActivityResult}. */
    public static final int FILE_CHOOSER_REQUEST_CODE = 2;

    private ProgressBar mProgressBar;
    private TextView mTitle;
    private Activity mActivity;
    private ValueCallback<Uri[]> mFilePathCallback;

    public EsscWebChromeClient(ProgressBar progressBar, TextView title, Activity activity) {
        mProgressBar = progressBar;
        mTitle = title;
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        ErrorCancle();
        mFilePathCallback = filePathCallback;
        try {
            mActivity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("fileChooser", e.toString());
            ErrorCancle();
        }
        return true;
    }

    /**
     * Hands the chosen files (none if cancelled) to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || mFilePathCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = mFilePathCallback;
        mFilePathCallback = null;
        callback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
    }

    /**
     * Answers a pending file input with no file, so that the page can ask again.
     */
    public void ErrorCancle() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }
}
