/*
 * Changes the phone number bound to the signed-in account. The user first requests an SMS code for
 * the new number through ValidationCodeHelper, which also runs the countdown on the code view;
 * each such request carries a fresh random requestId. Submitting sends the new number, the number
 * stored in the session, the code, that requestId and the face_biz_no intent extra to
 * AppApi.changePhone. On success the session user is rewritten with the new number and the screen
 * closes, while failures appear in a one-button dialog. requestId is saved and restored with the
 * instance state.
 */
package com.daldeto.sqsmk.activity;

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

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.utils.ValidationCodeHelper;

import java.util.UUID;

public class ChangeBindPhoneActivity extends BaseActivity {


    @BindView(R.id.layout_menu_back)
    LinearLayout layoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.validation_code_tv)
    TextView validationCodeTv;
    @BindView(R.id.send_bt)
    Button sendBt;
    private ValidationCodeHelper countDown;
    /**
     * Taken from the face_biz_no extra and passed through unchanged to changePhone. It is null if
     * the starting intent did not set it.
     */
    private String faceBizNo;
    private DoLoginBean loginBean;
    /**
     * Ties a submit to the SMS request that produced the code. It stays null until the first code
     * request or until it is restored from saved state.
     */
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
        ButterKnife.bind(this);
        // Restored before initViews, so a code requested before the activity was recreated, for
        // example after a rotation, can still be submitted with its id.
        if (savedInstanceState != null) {
            requestId = savedInstanceState.getString("requestId");
        }
        initViews();
    }

    private void initViews() {
        topTitleTv.setText("更换手机号");
        countDown = new ValidationCodeHelper(this,validationCodeTv);
        faceBizNo = getIntent().getStringExtra("face_biz_no");
        loginBean = new UserSession(this ).getUser();
    }

    @OnClick({R.id.layout_menu_back, R.id.validation_code_tv, R.id.send_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.validation_code_tv:
                String phone = phoneEt.getText().toString().trim();
                // A new requestId is made on every request that passes the checks, and submit sends
                // the latest one. So the code must come from the most recent request. If submit is
                // pressed before any request, requestId is null.

                if (TextUtils.isEmpty(phone)) {
                    uiHelper.showToast("手机号不能为空！");
                } else if (!NumberUtils.isMobileNumber(phone)) {
                    uiHelper.showToast("手机号格式错误！");
                } else {
                    // The assignment inside the argument list stores the new UUID in requestId
                    // before the request is built, so the field and the id sent are always the
                    // same value.
                    countDown.fetchValidationCode("https://app1.citycard.example:443/citycard/ykapp/smscode/changeSmsCode",
                            RequestBuilder.buildPhoneUuidRequest("",deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),phone,requestId = UUID.randomUUID().toString(),""));
                }
                break;
            case R.id.send_bt:
                String phoneNum = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                // phone_ is the number currently in the session, sent alongside the new one. It is
                // read before the request, so it is still the old value even though success
                // overwrites it.
                String phone_ = loginBean.getUser().getPhonecode();
                // Uses the same phone checks as the code request plus a non-empty code. requestId
                // itself is not checked here.
                if (TextUtils.isEmpty(phoneNum)) {
                    uiHelper.showToast("手机号不能为空！");
                } else if (!NumberUtils.isMobileNumber(phoneNum)) {
                    uiHelper.showToast("手机号格式错误！");
                } else if (TextUtils.isEmpty(code)) {
                    uiHelper.showToast("验证码不能为空！");
                } else {
                    new AppApi().changePhone(RequestBuilder.buildPhoneChangeRequest(loginBean.getUser().getUserid(),loginBean.getToken(),
                            deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),phoneNum,phone_,code,requestId,faceBizNo))
                            .compose(bindToLifecycle())
                            .subscribe(new ResponseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResult( (BaseBean)o);
                        }

                        @Override
                        public void onStart() {

                            // Dismissed through uiHelper.loadingDialog in both handleResult
                            // and onError: the field that showLoadingDialog sets.
                            uiHelper.showLoadingDialog("正在请求中，请稍后……", false );

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors from the request observable end here, not in handleResult, so
                            // the loading dialog must be dismissed here as well.
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog );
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

                        public void handleResult(BaseBean baseBean) {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog );
                            if (baseBean.isSuccess()) {
                                uiHelper.showToast(baseBean.getMsg());
                                // The in-memory user is updated first and then handed to a new
                                // UserSession's setUser. finish comes last so the session write
                                // runs before the activity closes.
                                loginBean.getUser().setPhonecode(phoneNum);

                                new UserSession(ChangeBindPhoneActivity.this).setUser(loginBean);

                                finish();
                            } else {

                                // On failure the screen stays open with the entered values, so the
                                // user can retry. The server message appears in a dialog rather
                                // than a toast.
                                uiHelper.showOneConfirmDialog("提示", baseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                }
                break;
        }
    }

    /**
     * Pairs with the restore in onCreate; without it a recreated activity would submit with a null
     * requestId.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("requestId", requestId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDown is always created in onCreate through initViews, so it is non-null here
        // without a check.
        countDown.cancelCountdown();
    }
}
