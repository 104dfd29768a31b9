/*
 * Collects cardholder name, card number, ID number and phone number, checks them locally, and
 * submits them to the server as a request to bind a bank card to the signed-in user. initView
 * reads the stored login once into user, and onViewClicked later puts that user's id and token
 * into the request. Tapping the top-right menu runs the checks in order and stops at the first
 * failure with a toast. Only when all checks pass is the request sent; its subscriber shows a wait
 * dialog, then either closes the page, opens the login page, or shows the server's message.
 */
package com.daldeto.sqsmk.activity.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.IdCardUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.text.ParseException;

/**
 * 添加银行卡页面
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout layoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.card_person_et)
    EditText cardPersonEt;
    @BindView(R.id.card_num_et)
    EditText cardNumEt;
    @BindView(R.id.sfz_et)
    EditText sfzEt;
    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;
    /**
     * Logged-in session read in initView; it must be non-null before submitting, because its user
     * id and token are read when the request is built.
     */
    private DoLoginBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Loads the session before any click can submit, and relabels the shared title bar for this
     * page so that its right-side text acts as the submit button.
     */
    private void initView() {
        UserSession session = new UserSession(AddBankCardActivity.this);
        user = session.getUser();
        topTitleTv.setText("添加银行卡");
        topTv.setText("提交");
    }

    @OnClick({R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                // Closes any confirm dialog or wait dialog left open by an earlier submission
                // before a new attempt begins.
                uiHelper.dismissOneConfirmDialog();
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                String cardPerson = cardPersonEt.getText().toString().trim();
                String cardNum = cardNumEt.getText().toString().trim();
                String sfzNum = sfzEt.getText().toString().trim();
                String phoneNum = phoneNumEt.getText().toString().trim();

                // Empty checks run in the order phone, name, card number, ID number, and each
                // returns after its toast, so one tap shows at most one message; the trim() calls
                // above make all-space input count as empty.
                if(TextUtils.isEmpty(phoneNum)){
                    uiHelper.showToast("手机号码不能为空！");
                    return;
                }
                if(TextUtils.isEmpty(cardPerson)){
                    uiHelper.showToast("持卡人姓名不能为空！");
                    return;
                }
                if(TextUtils.isEmpty(cardNum)){
                    uiHelper.showToast("卡号不能为空！");
                    return;
                }
                if(TextUtils.isEmpty(sfzNum)){
                    uiHelper.showToast("身份证号码不能为空！");
                    return;
                }
                //验证手机号格式是否正确,不正确提示
                if(!NumberUtils.isMobileNumber(phoneNum)){
                    uiHelper.showToast("手机号格式错误！");
                    return;
                }
                //验证身份证号码格式是否正确,不正确提示
                try {
                    // validateIdCard reports a valid number by returning an empty string; any
                    // other returned text is treated as a format error and stops the submission.
                    if(!"".equals(IdCardUtils.validateIdCard(sfzNum))){
                        uiHelper.showToast("身份证号格式错误！");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // RequestBuilder receives the fields in the order user id, token, app id, current
                // time, holder name, card number, ID number, phone; compose ties the request to
                // this activity's lifecycle through RxLifecycle.
                AppApi appApi = new AppApi();
                appApi.addBankCard(RequestBuilder.buildBankCardRequest(user.getUser().getUserid(),
                        user.getToken(),
                        deviceInfo.getAppId(),
                        DeviceUtils.getCurrentTime(),
                        cardPerson,
                        cardNum,
                        sfzNum,
                        phoneNum)).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleResult((BaseBean) result);
                    }

                    @Override
                    public void onStart() {
                        // Shown when the subscription starts; both onError and handleResult
                        // dismiss it first, so it closes on every outcome.
                        uiHelper.showWaitDialog("正在提交中……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        // Request failures arrive here instead of handleResult; the single-button
                        // dialog only closes itself, and the entered fields are kept so the user
                        // can retry.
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

                    public void handleResult(BaseBean result) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        BaseBean response = result;
                        // On success the server message is toasted and the page closes, which
                        // returns to the card list. On failure, when isToken() is false the login
                        // page is opened on top of this one; otherwise only the message is shown.
                        if (response.isSuccess()) {
                            uiHelper.showToast(response.getMsg());
                            finish();
                        } else {
                            if (!response.isToken()) {
                                uiHelper.showToast(response.getMsg());
                                startActivity(LoginActivity.createIntent(AddBankCardActivity.this));
                            } else {
                                uiHelper.showToast(response.getMsg());
                            }

                        }
                    }
                });
                break;
        }
    }
}
