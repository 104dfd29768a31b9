package com.daldeto.sqsmk.base;

import android.os.Bundle;

import com.daldeto.sqsmk.utils.ActivityStack;
import com.daldeto.sqsmk.utils.DeviceInfoUtil;
import com.daldeto.sqsmk.utils.UiHelper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: dialogs and toasts through uiHelper, the app id through deviceInfo,
 * requests tied to the screen's lifecycle through bindToLifecycle(). Each screen is kept in
 * ActivityStack while it lives, so that other screens can close it by its class.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    protected UiHelper uiHelper;
    protected DeviceInfoUtil deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiHelper(this);
        deviceInfo = new DeviceInfoUtil(this);
        ActivityStack.putActivity(this, getClass());
    }

    @Override
    protected void onDestroy() {
        ActivityStack.activities.remove(getClass(), this);
        super.onDestroy();
    }
}
