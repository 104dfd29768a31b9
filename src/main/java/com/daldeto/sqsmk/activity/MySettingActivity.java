/*
 * Settings screen with a single switch that turns push messages on or off. initView sets the
 * switch from the shared AppState.pushEnabled flag before attaching its listener. Each toggle then
 * stops or starts the PushManager service and flips that flag, so the flag rather than the
 * switch's reported state decides the action. The back layout closes the screen.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.app.AppState;
import com.igexin.sdk.PushManager;
import com.daldeto.sqsmk.DemoPushService;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.base.BaseActivity;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class MySettingActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.msg_switch)
    SwitchView mMsgSwitch;

    /**
     * Service class passed to PushManager.initialize each time push is switched back on.
     */
    private Class pushServiceClass = DemoPushService.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTopTitleTv.setText("设置");
        // The switch is set before its listener is attached, so this initial setChecked does not
        // start or stop the service.
        if (AppState.pushEnabled) {
            mMsgSwitch.setChecked(true);
        } else {
            mMsgSwitch.setChecked(false);
        }
        mMsgSwitch.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView view, boolean isChecked) {
                // The action follows AppState.pushEnabled, not isChecked: with the flag true, a
                // toggle stops the service and sets it false; the next toggle initializes the
                // service and sets it true.
                if (AppState.pushEnabled) {
                    PushManager.getInstance().stopService(MySettingActivity.this);
                    AppState.pushEnabled = false;
                } else {
                    PushManager.getInstance().initialize(MySettingActivity.this, pushServiceClass);
                    AppState.pushEnabled = true;
                }
            }
        });
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);
        return intent;
    }

    /**
     * Only the back layout is bound for clicks; the switch reports through its own listener.
     */
    @OnClick({R.id.layout_menu_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
        }
    }
}
