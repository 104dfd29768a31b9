/*
 * Collects a username, phone number, SMS code and a password entered twice, and registers a new
 * account together with fourteen profile values that arrive as intent extras. newIntent packs
 * those values and initData reads them back under the same keys. Pressing the code view checks the
 * username and phone, creates a new uuid and token, and asks ValidationCodeHelper to send the
 * code. Pressing register checks every input and sends one request that reuses that uuid and
 * token. On success the user session is stored and the login, chooser and current activities are
 * finished; uuid and token survive recreation through the saved state.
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
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ActivityStack;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.utils.ValidationCodeHelper;

import java.util.UUID;

public class QuickSignActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields through QuickSignActivity_ViewBinding, so
     * none of them can be read before that call.
     */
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
     * Created in initData with the code TextView, so it exists only after onCreate; onDestroy
     * cancels its countdown.
     */
    private ValidationCodeHelper codeTimer;
    /**
     * Only the code branch writes these two fields. The register branch reads the inputs again
     * into locals with the same names, so these fields do not feed the register request.
     */
    private String username;
    private String phone;
    /**
     * uuid and token are written only in the validation-code branch. The register request reuses
     * whatever the latest code request set, so both stay null if register is pressed before any
     * code request. Both are kept in the saved state when the activity is recreated.
     */
    private String uuid;
    private String token;

    /**
     * 证件类型
     */
    private String certType;
    /**
     * 证件号码
     */
    private String certNo;
    /**
     * 城市
     */
    private String city;
    /**
     * 性别
     */
    private String gender;
    /**
     * 是否学生证用户
     */
    private String isStudentCertified;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 省份
     */
    private String province;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户状态
     */
    private String userStatus;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 是否已认证
     */
    private String isCertified;
    /**
     * 验证类型
     */
    private String verifyType;

    /**
     * Views are bound first because initData sets the title and passes mValidationCodeTv to
     * ValidationCodeHelper. The saved uuid and token are restored so that a register press after
     * recreation still sends the values the code was requested with.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_sign);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            uuid = savedInstanceState.getString("uuid");
            token = savedInstanceState.getString("token");
        }
        initData();
    }

    /**
     * getStringExtra returns null for a missing extra, and that null goes into the register
     * request unchanged. The keys must match those written by newIntent exactly, including
     * 'verifytype' without an underscore.
     */
    private void initData() {
        mTopTitleTv.setText("快速注册");
        codeTimer = new ValidationCodeHelper(this, mValidationCodeTv);
        certType = getIntent().getStringExtra("cert_type");
        certNo = getIntent().getStringExtra("cert_no");
        city = getIntent().getStringExtra("city");
        gender = getIntent().getStringExtra("gender");
        isStudentCertified = getIntent().getStringExtra("is_student_certified");
        nickName = getIntent().getStringExtra("nick_name");
        province = getIntent().getStringExtra("province");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userStatus = getIntent().getStringExtra("user_status");
        userType = getIntent().getStringExtra("user_type");
        avatar = getIntent().getStringExtra("avatar");
        isCertified = getIntent().getStringExtra("is_certified");
        verifyType = getIntent().getStringExtra("verifytype");
    }

    /**
     * One handler for all three clickable views, chosen by view id; the binding class routes each
     * click here. Every failed check shows a toast and returns before any request is made.
     */
    @OnClick({R.id.layout_menu_back, R.id.validation_code_tv, R.id.register_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.validation_code_tv:
                // The values are trimmed, so an input of only spaces counts as empty.
                username = mUsernameEt.getText().toString().trim();
                phone = mPhoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    uiHelper.showToast("用户名不能为空！");
                    return;
                }
                if (!NumberUtils.isValidUsername(username)) {
                    uiHelper.showToast("用户名格式必须（包含字母或数字，且字母开头，至少5位）");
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

                // Each code request creates a new uuid, so pressing the code view twice replaces
                // it. The register request sends whichever uuid was generated last.
                uuid = UUID.randomUUID().toString();
                // The token is the app id from deviceInfo. Both the token and the uuid are sent
                // again with the register request below.
                token = deviceInfo.getAppId();
                // ValidationCodeHelper sends the request and runs the countdown on
                // mValidationCodeTv; the empty strings fill request parameters this screen does
                // not supply.
                codeTimer.fetchValidationCode("https://api.citycard.example:443/citycard/ykapp/smscode/ReSmsCode",
                        RequestBuilder.buildUserPhoneRequest("", token, DeviceUtils.getCurrentTime(),
                                phone, username, uuid, ""));
                break;
            case R.id.register_bt:
                // The inputs are read fresh here, so any edits made after the code request are
                // what gets registered.
                final String code = mCodeEt.getText().toString().trim();
                final String psd = mPasswordEt.getText().toString().trim();
                String againPrd = mAgainPasswordEt.getText().toString().trim();
                String username = mUsernameEt.getText().toString().trim();
                String phone = mPhoneEt.getText().toString().trim();

                // The checks run in this order and stop at the first failure: username empty,
                // username format, phone empty, code, both passwords empty, both password formats,
                // equality, then phone format. Example: a phone of '123' with an empty code gets
                // the empty-code toast, not the phone-format one.
                if (TextUtils.isEmpty(username)) {
                    uiHelper.showToast("用户名不能为空！");
                    return;
                }
                if (!NumberUtils.isValidUsername(username)) {
                    uiHelper.showToast("用户名格式必须（包含字母或数字，且字母开头，至少5位）");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    uiHelper.showToast("手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    uiHelper.showToast("验证码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(psd)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(againPrd)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }
                if (!NumberUtils.isValidPassword(psd)) {
                    uiHelper.showToast("密码格式错误！");
                    return;
                }
                if (!NumberUtils.isValidPassword(againPrd)) {
                    uiHelper.showToast("密码格式错误！");
                    return;
                }
                // This comparison runs only after both passwords pass isValidPassword, so the
                // mismatch message appears only for two well-formed passwords.
                if (!psd.equals(againPrd)) {
                    uiHelper.showToast("两次密码输入有误！");
                    return;
                }

                if (!NumberUtils.isMobileNumber(phone)) {
                    uiHelper.showToast("手机号格式错误！");
                    return;
                }

                // With no network, no request is built; a dialog offers the wireless settings
                // instead.
                if (uiHelper.isNetworkAvailable()) {
                    AppApi appApi = new AppApi();
                    // Sends the trimmed inputs, the uuid and token from the latest code request,
                    // the client id and all fourteen intent values. compose(bindToLifecycle())
                    // ties the subscription to this activity's lifecycle.
                    appApi.perfectInfo(RequestBuilder.buildFullRegisterRequest("", token,
                            DeviceUtils.getCurrentTime(), phone, uuid, username, code,
                            psd, uiHelper.getClientId(), "", certType, certNo, city,
                            gender, isStudentCertified, nickName, province, userId, userName,
                            userStatus, userType, avatar, isCertified, verifyType))
                            .compose(bindToLifecycle()).subscribe(new ResponseSubscriber<DoLoginBean>() {

                        // Shows the loading dialog before the request. onError and onLoginResult
                        // each dismiss it.
                        @Override
                        public void onStart() {
                            uiHelper.showLoadingDialog("正在快速注册，请稍后……", false);
                        }

                        @Override
                        public void onError(Throwable e) {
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

                        @Override
                        public void onNext(DoLoginBean doLoginBean) {
                            onLoginResult(doLoginBean);
                        }

                        // Called from onNext. If isSuccess is false, the server message is shown
                        // in a dialog and the user stays on this screen.
                        public void onLoginResult(DoLoginBean result) {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                            if (result.isSuccess()) {
                                // The login flag is set and the returned user is stored before any
                                // page is closed.
                                AppState.loggedIn = true;
                                new UserSession(QuickSignActivity.this).setUser(result);
                                uiHelper.showToast(result.getMsg());
                                // 注册成功后关闭登录流程中的页面
                                QuickSignOrBindActivity acticity = ActivityStack.getActivity(QuickSignOrBindActivity.class);
                                // Finishes the login page first, then the chooser, then this form,
                                // which removes the whole login flow from the stack.
                                LoginActivity activity1 = ActivityStack.getActivity(LoginActivity.class);
                                ActivityStack.finishActivity(activity1);
                                ActivityStack.finishActivity(acticity);
                                ActivityStack.finishActivity(QuickSignActivity.this);

                            } else {
                                uiHelper.showOneConfirmDialog("提示", result.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                    });
                } else {
                    // The '设置' button closes the dialog and opens the wireless settings; '取消' only
                    // closes the dialog.
                    uiHelper.showConfirmDialog("提示", "当前没有网络，请设置网络", "取消", "设置", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            uiHelper.openWirelessSettings(QuickSignActivity.this);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Only uuid and token are saved here, because the profile values are read again from the
     * intent in initData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uuid", uuid);
        outState.putString("token", token);
    }

    /**
     * Asks the shared ApiClient to cancel all of its requests and stops the countdown that
     * ValidationCodeHelper started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelAll();
        codeTimer.cancelCountdown();
    }

    /**
     * Packs the fourteen profile values under the keys that initData reads.
     * QuickSignOrBindActivity calls this with the values it received, so the extras pass down the
     * chain unchanged; a null argument is stored as a null extra.
     */
    public static Intent newIntent(Context context, String certType, String certNo, String city, String gender, String isStudentCertified, String nickName,
                                   String province, String userId, String userName, String userStatus, String userType, String avatar, String isCertified, String verifyType) {
        Intent intent = new Intent(context, QuickSignActivity.class);
        intent.putExtra("cert_type", certType);
        intent.putExtra("cert_no", certNo);
        intent.putExtra("city", city);
        intent.putExtra("gender", gender);
        intent.putExtra("is_student_certified", isStudentCertified);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("province", province);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_status", userStatus);
        intent.putExtra("user_type", userType);
        intent.putExtra("avatar", avatar);
        intent.putExtra("is_certified", isCertified);
        intent.putExtra("verifytype", verifyType);
        return intent;
    }
}
