/*
 * Collects the name, ID card number and phone for a face-recognition real-name check, validates
 * them, and runs a two-step server exchange around a face-capture SDK. initViews loads the stored
 * DoLoginBean. For verify types "3" and "6" it locks the fields and fills them from the session,
 * masking the phone; for other types it clears them for entry. The submit menu first checks camera
 * permission and requests it if needed, and both paths end in submitCertification. That method
 * needs the agreement checkbox ticked, calls doFace, and passes the returned url and bizno to
 * UMsdk.enter; on status "9000" it uploads the result with the same bizno, saves the updated user
 * and closes this activity and CertificationActivity.
 */
package com.daldeto.sqsmk.activity.certification;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.google.gson.Gson;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoFaceBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.FaceDlBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ActivityStack;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.IdCardUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.belvalin.umidentifysdk.api.FaceCallback;
import com.belvalin.umidentifysdk.manage.UMsdk;

import java.text.ParseException;

/**
 * uiHelper and deviceInfo come from BaseActivity; this class uses them for dialogs, toasts and the
 * app id sent with each request.
 */
public class RlsbDataGetActivity extends BaseActivity {

    /**
     * The view fields below are injected by ButterKnife.bind in onCreate and cleared by the
     * generated binding's unbind, so they are null outside that window.
     */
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
     * Session user loaded in initViews. Both the field setup and submitCertification read it, and
     * a successful upload mutates it and writes it back to UserSession.
     */
    private DoLoginBean userLogin;
    /**
     * Mirrors the wyyd checkbox through its listener; submitCertification shows a toast and stops
     * while this is false.
     */
    private boolean agreementChecked = false;
    private PackageManager packageManager;
    /**
     * Recomputed on every submit click, and only that click reads it.
     */
    private boolean cameraGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rlsb_data_get);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        packageManager = this.getPackageManager();

        topTv.setText("提交");
        topTitleTv.setText("人脸识别实名(实人)认证");

        // A new UserSession is built to read the stored user; the same class is later used to
        // persist the updated copy.
        userLogin = new UserSession(this).getUser();

        // The flag only changes through this listener, so it starts unticked on each creation of
        // the activity.
        wyyd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
            }
        });

        String userName = uiHelper.nullToEmpty(userLogin.getUser().getTruename());
        String userPhone = uiHelper.nullToEmpty(userLogin.getUser().getPhonecode());
        String userCardNumber = uiHelper.nullToEmpty(userLogin.getUser().getCardnumber_());
        String verifyType = uiHelper.nullToEmpty(userLogin.getUser().getVerifytype());

        // Verify types "3" and "6" take identity values from the session and make the fields
        // read-only; submitCertification repeats this same check to pick its data source.
        if ("3".equals(verifyType) || "6".equals(verifyType)) {
            etName.setEnabled(false);
            etPhone.setEnabled(false);
            etSfzhm.setEnabled(false);

            etName.setText(userName);
            try {
                // Only an 11-character phone is masked: "13812345678" gives "138" + "****" +
                // "5678". Any other length leaves the phone field empty while the other two are
                // still filled.
                if (userPhone.length() == 11) {
                    etPhone.setText(userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            etSfzhm.setText(userCardNumber);
        } else {
            etName.setEnabled(true);
            etPhone.setEnabled(true);
            etSfzhm.setEnabled(true);

            // Editable types always start from empty fields rather than session values.
            etName.setText("");
            etPhone.setText("");
            etSfzhm.setText("");
        }
    }


    @OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.yhsqs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                // Permission is read from the PackageManager on each click, so a permission
                // revoked in settings is noticed before the camera SDK is entered.
                cameraGranted = (packageManager.checkPermission("android.permission.CAMERA", getPackageName()) == PackageManager.PERMISSION_GRANTED);
                // Below API 23 the permission is settled at install time, so only newer platforms
                // take the runtime request path.
                if (Build.VERSION.SDK_INT >= 23 && !cameraGranted) {
                    requestCameraPermission();
                } else {
                    submitCertification();
                }
                break;
            case R.id.yhsqs:
                // Opens AboutActivity on a fixed authorization-document address, the text the wyyd
                // checkbox asks the user to accept.
                startActivity(AboutActivity.createIntent(this,
                        "https://app1.citycard.example:443/citycard/ykapp/appentitycardintertwo/shouquanshu"));
                break;
        }
    }

    private void requestCameraPermission() {
        // The toast explains why the camera is needed; request code 1111 must match the one
        // checked in onRequestPermissionsResult.
        uiHelper.showToast("请允许使用相机，用于人脸识别认证");
        // 对于6.0以上平台，动态申请权限
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.CAMERA"
        }, 1111);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted result for code 1111 resumes submission; a denial shows a toast. Other codes
        // go to the superclass.
        if (requestCode == 1111) {
            // Only one permission is requested, so only the first result is read; an empty array,
            // as from an interrupted request, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限申请完毕，继续流程
                submitCertification();
            } else {
                uiHelper.showToast("请允许使用相机，用于人脸识别认证");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Entry point for both the direct click and the post-permission path. It validates input,
     * starts doFace, and nests the SDK step and the result upload in its callbacks.
     */
    private void submitCertification() {
        if (agreementChecked) {
            // Leftover wait or confirm dialogs from an earlier attempt are closed before a new
            // round starts.
            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
            uiHelper.dismissOneConfirmDialog();

            // Declared final so the nested SDK and upload callbacks can capture them; the upload
            // and the session update use these exact values.
            final String certName;    //真实姓名
            final String certIdCard;  //身份证号
            final String certPhone;   //手机号

            String verifyType = uiHelper.nullToEmpty(userLogin.getUser().getVerifytype());
            // For locked types the values come from the session, not the fields. The phone field
            // holds the masked text, which would fail NumberUtils.isMobileNumber.
            if ("3".equals(verifyType) || "6".equals(verifyType)) {
                certName = uiHelper.nullToEmpty(userLogin.getUser().getTruename());
                certIdCard = uiHelper.nullToEmpty(userLogin.getUser().getCardnumber());
                certPhone = uiHelper.nullToEmpty(userLogin.getUser().getPhonecode());
            } else {
                certName = etName.getText().toString().trim();
                certIdCard = etSfzhm.getText().toString().trim();
                certPhone = etPhone.getText().toString().trim();
            }


            // Checks run in order (phone empty, phone format, name, ID empty, ID format), and the
            // first failure shows its toast and returns without any request.
            if (TextUtils.isEmpty(certPhone)) {
                uiHelper.showToast("手机号码不能为空！");
                return;
            }
            if (!NumberUtils.isMobileNumber(certPhone)) {
                uiHelper.showToast("手机号格式错误！");
                return;
            }
            if (TextUtils.isEmpty(certName)) {
                uiHelper.showToast("姓名不能为空！");
                return;
            }
            if (TextUtils.isEmpty(certIdCard)) {
                uiHelper.showToast("身份证号码不能为空！");
                return;
            }
            // If validateIdCard throws ParseException, the trace is printed and execution
            // continues to the doFace request.
            try {
                // An empty string from IdCardUtils.validateIdCard means valid; any other text is treated
                // as a format error.
                if (!"".equals(IdCardUtils.validateIdCard(certIdCard))) {
                    uiHelper.showToast("身份证号格式错误！");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Sends user id, token, app id, current time, name and ID number; the phone is not
            // part of this request. bindToLifecycle ends the subscription with the activity's
            // lifecycle.
            new AppApi().doFace(RequestBuilder.doFaceParams(
                    userLogin.getUser().getUserid(),
                    userLogin.getToken(),
                    deviceInfo.getAppId(),
                    DeviceUtils.getCurrentTime(),
                    certName, certIdCard))
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber<DoFaceBean>() {
                        @Override
                        public void onStart() {
                            uiHelper.showWaitDialog("正在提交中，请稍后……");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The wait dialog from onStart is closed on error; no message is shown
                            // here for a failed request.
                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        }

                        @Override
                        public void onNext(final DoFaceBean t) {
                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                            uiHelper.dismissOneConfirmDialog();

                            // A successful response carries the SDK entry url and a bizno; the
                            // same bizno ties the later result upload to this session.
                            if (t.isSuccess()) {
                                UMsdk.enter(RlsbDataGetActivity.this, t.getUrl(), t.getBizno(), new FaceCallback() {
                                    @Override
                                    public void onResult(String json) {
                                        try {
                                            Gson gson = new Gson();
                                            // Any exception while parsing or reading the SDK JSON,
                                            // including a null result, lands in the catch and
                                            // shows the generic failure toast.
                                            final FaceDlBean faceDlBean = gson.fromJson(json, FaceDlBean.class);
                                            // Only "9000" triggers the upload. "6002", "6001" and
                                            // "4000" each map to their own toast, and any other
                                            // status shows nothing.
                                            if ("9000".equals(faceDlBean.getResultStatus())) {
                                                //认证通过，回调服务端验证接口
                                                new AppApi().uploadFaceResult(RequestBuilder.faceResultParams(
                                                        userLogin.getUser().getUserid(),
                                                        userLogin.getToken(),
                                                        deviceInfo.getAppId(),
                                                        DeviceUtils.getCurrentTime(),
                                                        t.getBizno(),
                                                        certName, certIdCard))
                                                        .compose(bindToLifecycle())
                                                        .subscribe(new ResponseSubscriber<BaseBean>() {
                                                            @Override
                                                            public void onStart() {
                                                                // This second request shows a separate loading
                                                                // dialog, which is closed in onError or onCompleted
                                                                // rather than in onNext.
                                                                uiHelper.showLoadingDialog("认证结果上传中……", false);
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                                            }

                                                            @Override
                                                            public void onNext(BaseBean t) {
                                                                // The server has to accept the upload before
                                                                // anything local changes; a rejection leaves the
                                                                // session untouched and asks the user to retry.
                                                                if (t.isSuccess()) {
                                                                    uiHelper.showToast("认证通过");

                                                                    //更新内存中的用户信息
                                                                    userLogin.getUser().setIs_certified("T");
                                                                    // The session copy is overwritten with the submitted
                                                                    // values, marked certified with "T" and given face
                                                                    // verify type "7", then saved so later screens read
                                                                    // the new state.
                                                                    userLogin.getUser().setTruename(certName);
                                                                    userLogin.getUser().setPhonecode(certPhone);
                                                                    userLogin.getUser().setCardnumber(certIdCard);
                                                                    userLogin.getUser().setFaceverifytype("7");
                                                                    new UserSession(RlsbDataGetActivity.this).setUser(userLogin);

                                                                    // Also closes CertificationActivity found in
                                                                    // ActivityStack, so the user leaves the whole
                                                                    // certification flow.
                                                                    finish();
                                                                    ActivityStack.finishActivity(ActivityStack.getActivity(CertificationActivity.class));
                                                                } else {
                                                                    uiHelper.showToast("认证结果上传失败，请重新认证！");
                                                                }
                                                            }

                                                            @Override
                                                            public void onCompleted() {
                                                                uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                                            }
                                                        });
                                            } else if ("6002".equals(faceDlBean.getResultStatus())) {
                                                uiHelper.showToast("网络异常");
                                            } else if ("6001".equals(faceDlBean.getResultStatus())) {
                                                uiHelper.showToast("用户取消了业务流程，主动退出");
                                            } else if ("4000".equals(faceDlBean.getResultStatus())) {
                                                uiHelper.showToast("系统异常");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            uiHelper.showToast("认证失败");
                                        }
                                    }
                                });
                            } else {
                                // A doFace rejection shows the server's msg in a one-button
                                // dialog; both confirm and cancel just close it.
                                uiHelper.showOneConfirmDialog("提示", t.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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


                    });
        } else {
            // Reached when the agreement box is unticked; no permission prompt or request is
            // undone, the user just has to tick it and press submit again.
            uiHelper.showToast("阅读并勾选用户授权书");
        }
    }
}
