/*
 * Collects name, ID number and phone for a face-recognition real-person check, then gets a token
 * from the server, runs the face SDK, uploads its result and marks the stored user as certified.
 * initUserInfo fills or clears the form from the session user according to its verify type.
 * onViewClicked validates input once the agreement box is ticked, then chains getFaceToken,
 * EsscSDK.startSdk and uploadFaceResult, each nested in the previous callback. Both requests are
 * bound to the activity lifecycle and show a loading dialog from onStart until completion or
 * error.
 */
package com.daldeto.sqsmk.activity.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.MoudlePayBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ActivityStack;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.IdCardUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.text.ParseException;

public class DzsbkRzDataGetActivity extends BaseActivity {

    @BindView(R.id.top_back_bt)
    ImageView topBackBt;
    @BindView(R.id.layout_menu_back)
    LinearLayout layoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.top_tv)
    TextView topTv;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_sfzhm)
    EditText etSfzhm;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.wyyd)
    CheckBox wyyd;
    @BindView(R.id.yhsqs)
    TextView yhsqs;
    /**
     * The session user, read once in initUserInfo. The submit handler reads it and, after a
     * successful upload, changes it and saves it back.
     */
    private DoLoginBean loginBean;
    /**
     * Mirrors the agreement checkbox through the listener set in initUserInfo. It starts false, so
     * submitting is blocked until the box is ticked.
     */
    private boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dzsbk_rz_data_get);
        ButterKnife.bind(this);
        initUserInfo();
    }

    private void initUserInfo() {
        topTv.setText("提交");
        topTitleTv.setText("人脸识别实名(实人)认证");
        UserSession userSession = new UserSession(this);
        loginBean = userSession.getUser();
        wyyd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreed = b;
            }
        });

        String name = uiHelper.nullToEmpty(loginBean.getUser().getTruename());
        String phone = uiHelper.nullToEmpty(loginBean.getUser().getPhonecode());
        String idCard = uiHelper.nullToEmpty(loginBean.getUser().getCardnumber_());
        String verifyType = uiHelper.nullToEmpty(loginBean.getUser().getVerifytype());

        //核验类型为 3 或 6 时显示已有信息，且不可编辑
        if("3".equals(verifyType) || "6".equals(verifyType)){
            etName.setEnabled(false);
            etSfzhm.setEnabled(false);
            etPhone.setEnabled(false);
            etName.setText(name);
            try{
                // Masks the middle four digits of an 11-digit number: 13812345678 gives characters
                // 0-2 "138", four stars, then characters 7-10 "5678", so 138****5678. A phone of
                // any other length leaves the field as it was.
                if(phone.length()==11){
                    etPhone.setText(phone.substring(0,3)+"****"+phone.substring(7,phone.length()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            etSfzhm.setText(idCard);
        }else{
            // Any other verify type gets an empty, editable form for the user to fill in.
            etName.setEnabled(true);
            etSfzhm.setEnabled(true);
            etPhone.setEnabled(true);
            etName.setText("");
            etPhone.setText("");
            etSfzhm.setText("");
        }
    }

    /**
     * One handler serves all three bound views and tells them apart by view id.
     */
    @OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.yhsqs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                // Submission stops here with a toast until the agreement box has been ticked.
                if(!agreed) {
                    uiHelper.showToast("阅读并勾选用户授权书");
                    return;
                }else{
                    String name ;
                    String idcard ;
                    String phone ;
                    // Dialogs left from an earlier attempt are closed before a new submission
                    // starts.
                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                    uiHelper.dismissOneConfirmDialog();
                    // For verify type 3 or 6 the values come from the session user and not from
                    // the disabled fields, so the masked phone shown on screen is never what is
                    // submitted.
                    if("3".equals(uiHelper.nullToEmpty(loginBean.getUser().getVerifytype()))
                          || "6".equals(uiHelper.nullToEmpty(loginBean.getUser().getVerifytype()))){
                        name = uiHelper.nullToEmpty(loginBean.getUser().getTruename());
                        idcard = uiHelper.nullToEmpty(loginBean.getUser().getCardnumber());
                        phone = uiHelper.nullToEmpty(loginBean.getUser().getPhonecode());
                    }else{
                         name = etName.getText().toString().trim();
                         idcard = etSfzhm.getText().toString().trim();
                         phone = etPhone.getText().toString().trim();
                    }

                    // Checks run in this order: phone present, phone format, name, ID number. Each
                    // stops at the first failure with its own toast.
                    if (TextUtils.isEmpty(phone)){
                        uiHelper.showToast("手机号码不能为空！");
                        return;
                    }
                    if(!NumberUtils.isMobileNumber(phone)){
                        uiHelper.showToast("手机号格式错误！");
                        return;
                    }
                    if (TextUtils.isEmpty(name)){
                        uiHelper.showToast("姓名不能为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(idcard)){
                        uiHelper.showToast("身份证号码不能为空！");
                        return;
                    }

                    // A non-empty string from validateIdCard is treated as a format error. If the
                    // call throws ParseException, the trace is printed and submission continues.
                    try {
                        String str = IdCardUtils.validateIdCard(idcard);
                        if (!"".equals(str)) {
                            uiHelper.showToast("身份证号格式错误！");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Final copies let the nested anonymous callbacks capture the values that were
                    // submitted.
                    final String nameFinal=name;
                    final String idCardFinal=idcard;
                    final String phoneFinal=phone;
                    /*从服务器获取人脸认证所需的token*/
                    new AppApi().getFaceToken(RequestBuilder.getFaceTokenParams(loginBean.getUser().getUserid(), loginBean.getToken()
                            , deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),name,idcard, phone))
                            .compose(bindToLifecycle())
                            .subscribe(new ResponseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            // On success the returned token is appended after "?" to Biap's main
                            // URL, and the SDK is started with that URL.
                            DoLoginBean getTokenBean = (DoLoginBean) o;
                            if (getTokenBean.isSuccess()) {
                                // A successful response with an empty token ends here silently,
                                // with no SDK start and no message.
                                if(!TextUtils.isEmpty(getTokenBean.getToken())){
                                    /*启动sdk*/
                                    final EsscSDK esscSDK = EsscSDK.getInstance();
                                    Biap biap = Biap.getInstance();
                                    esscSDK.startSdk(DzsbkRzDataGetActivity.this, biap.getMainUrl() + "?" + getTokenBean.getToken(), new ESSCCallBack() {
                                        @Override
                                        public void onESSCResult(String json) {//返回的是json格式
                                            // The SDK reports back a JSON string. It is parsed
                                            // only to read the action type and sign number, and
                                            // the raw json is uploaded unchanged.
                                            final MoudlePayBean moudleBean = JSON.parseObject(json, MoudlePayBean.class);

                                            // For action type 111 nothing is uploaded, and the SDK
                                            // is not closed by this code.
                                            if(!"111".equals(moudleBean.getActionType())) {//动作类型不为 111 时上传认证数据
                                                new AppApi().uploadFaceResult(RequestBuilder.uploadFaceResultParams(loginBean.getUser().getUserid(), loginBean.getToken()
                                                        , deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),nameFinal,idCardFinal  , phoneFinal, json))
                                                        .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                                                    @Override
                                                    public void onNext(Object o) {
                                                        BaseBean baseBean = (BaseBean) o;
                                                        if (baseBean.isSuccess()) {
                                                            uiHelper.showToast("实人认证成功！");
                                                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                                            //关闭sdk
                                                            esscSDK.closeSDK();
                                                            /*本地用户信息标记为已认证*/
                                                            loginBean.getUser().setIs_certified("T");
                                                            // The session copy is overwritten with the values
                                                            // actually submitted, and face verify type is set to
                                                            // 8.
                                                            loginBean.getUser().setTruename(nameFinal);
                                                            loginBean.getUser().setPhonecode(phoneFinal);
                                                            loginBean.getUser().setCardnumber(idCardFinal);
                                                            loginBean.getUser().setFaceverifytype("8");
                                                            // Action type 003 clears sign_no. Any other type
                                                            // stores the sign number the SDK returned.
                                                            if("003".equals(moudleBean.getActionType())){
                                                                loginBean.getUser().setSign_no("");
                                                            }else{
                                                                loginBean.getUser().setSign_no(moudleBean.getSignNo());
                                                            }
                                                            // Saving through UserSession makes the certified
                                                            // state outlast this screen; the
                                                            // CertificationActivity found through
                                                            // ActivityStack is closed as well.
                                                            UserSession userSession = new UserSession(DzsbkRzDataGetActivity.this);
                                                            userSession.setUser(loginBean);
                                                            //退出界面
                                                            finish();
                                                            ActivityStack.finishActivity(ActivityStack.getActivity(CertificationActivity.class));
                                                        } else {
                                                            // A failed upload only shows the server message. The
                                                            // SDK and this screen stay open.
                                                            uiHelper.showToast(baseBean.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void onStart() {
                                                        // The upload's own loading dialog, dismissed by both
                                                        // onError and onCompleted.
                                                        uiHelper.showLoadingDialog("正在上传数据，请稍后……", true);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // Errors only close the dialog, and no message is
                                                        // shown to the user.
                                                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                                    }

                                                    @Override
                                                    public void onCompleted() {
                                                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                            }else{
                                // A failed token request shows the server message in a one-button
                                // dialog. Both confirm and cancel just dismiss it.
                                uiHelper.showOneConfirmDialog("提示", getTokenBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissOneConfirmDialog();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onStart() {
                            // The token request's dialog. The nested upload later shows its own
                            // dialog.
                            uiHelper.showLoadingDialog("正在提交中，请稍后……", true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                        }

                        @Override
                        public void onCompleted() {
                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                        }
                    });
                    // This break sits inside the else branch, and the if branch returns, so the
                    // submit case never falls through into the authorization link case.
                    break;
                }
            case R.id.yhsqs:
                // Opens the user authorization document in AboutActivity.
                startActivity(AboutActivity.createIntent(this, "https://app1.citycard.example:443/portal/ykapp/appentitycardintertwo/shouquanshu"));
                break;
        }
    }
}
