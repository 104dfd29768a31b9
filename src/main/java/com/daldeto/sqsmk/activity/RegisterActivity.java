/*
 * Registers a new account by phone in two steps. A click on the code link checks the username and
 * phone, makes a fresh uuid and takes deviceId, then hands a phone request to
 * ValidationCodeHelper, which was built with mValidationCodeTv. A click on the register button
 * checks every field and posts a register request carrying that same uuid and deviceId. Both ids
 * are saved in the instance Bundle, so a recreated screen still sends the ids of the earlier code
 * request. onDestroy cancels ApiClient calls and the helper's countdown.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.client.ApiClient;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.utils.ValidationCodeHelper;

import java.util.UUID;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.username_et)
    EditText mUsernameEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.validation_code_tv)
    TextView mValidationCodeTv;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.again_password_et)
    EditText mAgainPasswordEt;
    @BindView(R.id.register_bt)
    Button mRegisterBt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;

    /**
     * Created in initViews, so it is null until onCreate has run; both the code click and
     * onDestroy use it.
     */
    private ValidationCodeHelper smsCodeCounter;
    /**
     * Replaced on every code-link click and sent unchanged in the register request; it stays null
     * until the first such click unless the Bundle restores it.
     */
    private String uuid;
    /**
     * Read from deviceInfo only at the code-link click, not again at register time, so both
     * requests carry the same value.
     */
    private String deviceId;

    /**
     * Carries no extras, because this screen reads nothing from its Intent.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Only a recreated activity has a Bundle; on a first launch both ids stay null until the
        // code link is clicked.
        if (savedInstanceState != null) {
            uuid = savedInstanceState.getString("uuid");
            deviceId = savedInstanceState.getString("deviceId");
        }

        initViews();
    }

    /**
     * Must run after ButterKnife.bind, because it reads mTopTitleTv and mValidationCodeTv, which
     * are still null before binding.
     */
    private void initViews() {
        mTopTitleTv.setText("");
        smsCodeCounter = new ValidationCodeHelper(this, mValidationCodeTv);
    }

    @OnClick({R.id.layout_menu_back, R.id.validation_code_tv, R.id.register_bt})
    public void onViewClicked(View view) {
        // The three ids here match the @OnClick list, and the binding class sets a click listener
        // on each of them.
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.validation_code_tv:
                String username = mUsernameEt.getText().toString().trim();
                String phone = mPhoneEt.getText().toString().trim();
                // The checks run in order: empty username, username format, empty phone, then
                // phone format. The first failure shows its toast and returns, so no request is
                // sent and uuid keeps its old value.
                if (TextUtils.isEmpty(username)) {
                    uiHelper.showToast("用户名不能为空！");
                    return;
                }
                if (!NumberUtils.isValidUsername(username)) {
                    uiHelper.showToast("");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    uiHelper.showToast("手机号不能为空！");
                    return;
                }
                if (!NumberUtils.isMobileNumber(phone)) {
                    uiHelper.showToast("手机号格式错误！");
                    return;
                }
                // A new value on each click: tapping the link twice replaces the first uuid, so
                // the register request carries only the latest one.
                uuid = UUID.randomUUID().toString();
                deviceId = deviceInfo.getAppId();
                smsCodeCounter.fetchValidationCode("", RequestBuilder.buildUserPhoneRequest("", deviceId, DeviceUtils.getCurrentTime(), phone, username, uuid, ""));
                break;
            case R.id.register_bt:
                //点击注册按钮
                String validationCode = mCodeEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();
                String againPassword = mAgainPasswordEt.getText().toString().trim();
                String register_username = mUsernameEt.getText().toString().trim();
                String register_phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(register_username)) {
                    uiHelper.showToast("用户名不能为空！");
                    return;
                }
                if (!NumberUtils.isValidUsername(register_username)) {
                    uiHelper.showToast("");
                    return;
                }
                if (TextUtils.isEmpty(register_phone)) {
                    uiHelper.showToast("手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(validationCode)) {
                    uiHelper.showToast("验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(againPassword)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }
                // Both entries must pass the format check before they are compared, so a mismatch
                // between two badly formed passwords reports the format toast, not the mismatch
                // toast.
                if (!NumberUtils.isValidPassword(password)) {
                    uiHelper.showToast("");
                    return;
                }
                if (!NumberUtils.isValidPassword(againPassword)) {
                    uiHelper.showToast("");
                    return;
                }
                if (!password.equals(againPassword)) {
                    uiHelper.showToast("两次密码输入有误！");
                    return;
                }
                if (!NumberUtils.isMobileNumber(register_phone)) {
                    uiHelper.showToast("手机号格式错误！");
                    return;
                }

                // Connectivity is checked before the request is built; without a network, only the
                // settings dialog below appears.
                if (uiHelper.isNetworkAvailable()) {
                    // The request reuses uuid and deviceId from the code click and adds the client
                    // id from uiHelper. bindToLifecycle from BaseActivity ties the subscription to
                    // this activity's lifecycle.
                    new AppApi().registerUser(RequestBuilder.buildRegisterByPhone("", deviceId, DeviceUtils.getCurrentTime(), register_phone, uuid, register_username, validationCode, password, uiHelper.getClientId(), ""))
                            .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {

                        // Not an override: only onNext calls it, after a cast. On success it shows
                        // the server message and finishes this screen; otherwise it shows that
                        // message in a one-button dialog whose buttons only close it.
                        public void handleResult(BaseBean bean) {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            if (bean.isSuccess()) {
                                uiHelper.showToast(bean.getMsg());
                                finish();

                            } else {
                                uiHelper.showOneConfirmDialog("", bean.getMsg(), "", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }
                                });
                            }
                        }


                        @Override
                        public void onNext(Object o) {
                            // The cast assumes registerUser emits a BaseBean; any other type
                            // throws ClassCastException here.
                            handleResult((BaseBean) o);
                        }

                        @Override
                        public void onStart() {
                            // Runs before the request starts and shows the loading dialog that
                            // handleResult and onError both dismiss.
                            uiHelper.showLoadingDialog("正在注册，请稍后……", false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On any failure the loading dialog is closed first, then a one-button
                            // dialog is shown; either of its buttons only closes it.
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            uiHelper.showOneConfirmDialog("", "", "", new UiHelper.ConfirmCallback() {
                                @Override
                                public void onCancel() {
                                    uiHelper.dismissOneConfirmDialog();
                                }

                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissOneConfirmDialog();
                                }
                            });
                        }

                    });

                } else {
                    // Cancel only closes the dialog; confirm closes it and opens the wireless
                    // settings screen.
                    uiHelper.showConfirmDialog("", "当前没有网络，请设置网络", "", "", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            uiHelper.openWirelessSettings(RegisterActivity.this);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uuid", uuid);
        outState.putString("deviceId", deviceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the calls held by the shared ApiClient, then the countdown that
        // fetchValidationCode drives.
        ApiClient.getInstance().cancelAll();
        smsCodeCounter.cancelCountdown();
    }
}
