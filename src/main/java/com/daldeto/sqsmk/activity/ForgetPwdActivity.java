/*
 * Lets a user reset a forgotten password using a verification code sent to their phone. A tap on
 * the code view checks the phone number, creates a new random requestId and has
 * ValidationCodeHelper fetch the code and run its countdown. The reset button validates every
 * input and then sends the phone, code, new password and that same requestId. requestId is saved
 * in onSaveInstanceState and restored in onCreate, so a reset after the activity is recreated
 * still carries the id of the earlier code request. On success the login flag is cleared and the
 * login screen opens; onDestroy calls cancelAll on the shared ApiClient and stops the countdown.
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

import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.ixvivo.wlcookies.net.client.ApiClient;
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

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.username_et)
    EditText mUsernameEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.validation_code_tv)
    TextView mValidationCodeTv;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.again_password_et)
    EditText mAgainPasswordEt;
    @BindView(R.id.reset_pwd_bt)
    Button mResetPwdBt;

    /**
     * Drives the code request and the countdown shown in mValidationCodeTv. It is created in
     * initViews and stopped in onDestroy.
     */
    private ValidationCodeHelper codeTimer;
    /**
     * The last trimmed phone number, overwritten on every tap of either the reset button or the
     * code view.
     */
    private String phone;
    /**
     * Random UUID made on each code request and sent with the reset. It is null until a code is
     * requested, and is kept in the saved state when the activity is recreated.
     */
    private String requestId;

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPwdActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        // Set only when the activity is recreated. On a fresh start requestId stays null until a
        // code is requested.
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getString("requestId");
        }

        initViews();
    }

    private void initViews() {
        mTopTitleTv.setText("忘记密码");
        //初始化短信验证码定时器
        codeTimer = new ValidationCodeHelper(this, mValidationCodeTv);
    }

    @OnClick({R.id.layout_menu_back, R.id.reset_pwd_bt, R.id.validation_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.reset_pwd_bt:
                //重置密码
                phone = mPhoneEt.getText().toString().trim();
                // Every input is trimmed, so a field holding only spaces counts as empty.
                String codeStr = mCodeEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();
                String againPassword = mAgainPasswordEt.getText().toString().trim();
                // The checks stop at the first failure and show a toast. The order is phone, code,
                // both passwords, password format, match, and then phone format.
                if (TextUtils.isEmpty(phone)) {
                    uiHelper.showToast("手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(codeStr)) {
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
                if (TextUtils.isEmpty(password)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(againPassword)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }
                if (!NumberUtils.isValidPassword(password)) {
                    uiHelper.showToast("密码格式错误！");
                    return;
                }
                if (!NumberUtils.isValidPassword(againPassword)) {
                    uiHelper.showToast("密码格式错误！");
                    return;
                }
                // The passwords are compared after trimming, so "abc123 " and "abc123" count as
                // equal.
                if (!password.equals(againPassword)) {
                    uiHelper.showToast("两次密码输入有误！");
                    return;
                }
                // The phone format is checked last, after all the password rules have passed.
                if (!NumberUtils.isMobileNumber(phone)) {
                    uiHelper.showToast("手机号格式错误！");
                    return;
                }

                // Without a network no request is made; a dialog offers to open the wireless
                // settings instead.
                if (uiHelper.isNetworkAvailable()) {
                    //有网络
                    //重置密码
                    AppApi appApi = new AppApi();
                    // Uses the register request shape, with empty strings in the slots a reset
                    // does not fill. requestId is null here if no code was requested since the
                    // activity was created or restored.
                    appApi.forgetPassword(RequestBuilder.buildRegisterRequest("",
                            deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "", password,
                            phone, codeStr, requestId, "")).compose(bindToLifecycle())
                            .subscribe(new ResponseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleResult((BaseBean) o);
                                }

                                @Override
                                public void onStart() {
                                    uiHelper.showLoadingDialog("正在请求中，请稍后……", false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The loading dialog is closed on both the error path and the
                                    // result path before any message is shown.
                                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                    uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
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

                                /**
                                 * 处理重置密码请求回调
                                 *
                                 * @param bean 请求结果对象
                                 */
                                public void handleResult(BaseBean bean) {
                                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                    if (bean.isSuccess()) {
                                        uiHelper.showToast(bean.getMsg());
                                        // Clears the shared logged-in flag in AppState before the
                                        // login screen opens.
                                        AppState.loggedIn = false;
                                        //跳转到登录界面
                                        startActivity(LoginActivity.createIntent(ForgetPwdActivity.this));
                                        // finish removes this screen, so going back from the login
                                        // screen does not return here.
                                        finish();
                                    } else {
                                        // When isToken is false, the message is toasted and the
                                        // login screen opens but this screen stays. Otherwise the
                                        // message is shown in a dialog.
                                        if (!bean.isToken()) {
                                            uiHelper.showToast(bean.getMsg());
                                            startActivity(LoginActivity.createIntent(ForgetPwdActivity.this));
                                        } else {
                                            uiHelper.showOneConfirmDialog("提示", bean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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

                                }
                            });

                } else {
                    //没网络
                    uiHelper.showConfirmDialog("提示", "当前没有网络，请设置网络", "取消", "设置", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            uiHelper.openWirelessSettings(ForgetPwdActivity.this);
                        }
                    });
                }

                break;
            case R.id.validation_code_tv:
                phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    uiHelper.showToast("手机号不能为空！");
                    return;
                }

                if (!NumberUtils.isMobileNumber(phone)) {
                    uiHelper.showToast("手机号格式错误！");
                    return;
                }

                //获取验证码
                requestId = UUID.randomUUID().toString();
                // requestId has just been replaced by a new random UUID. The reset sends only the
                // latest id, so asking for a second code replaces the id of the first.
                String deviceId = deviceInfo.getAppId();
                // The helper posts to a fixed code endpoint. The request carries the app id, the
                // current time, the phone number and requestId.
                codeTimer.fetchValidationCode("https://app1.cardservice.example:443/cardapp/smscode/FgSmsCode",
                        RequestBuilder.buildUserPhoneRequest("", deviceId, DeviceUtils.getCurrentTime(), phone, "", requestId, ""));

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps requestId across recreation, so a code requested before a rotation is sent with
        // the reset after it.
        outState.putString("requestId", requestId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls cancelAll on the shared ApiClient as the screen goes away.
        ApiClient.getInstance().cancelAll();
        // Stops the countdown so that it no longer updates mValidationCodeTv after the activity is
        // destroyed.
        codeTimer.cancelCountdown();
    }
}
