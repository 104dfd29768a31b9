/*
 * Shows the verification menu, with a back button, an ID-photo upload entry, two entries that just
 * open other screens, and one entry that runs a chained remote check. The upload entry is greyed
 * out and made unclickable when the launch intent says the photos are already uploaded. For the
 * chained check, a confirm dialog leads to getAuthorInfo, and the info string it returns goes to
 * PayLauncher.authorize. On authorization success, the returned order number goes to
 * verifyRealNameByMf; if that succeeds, the cached user is marked certified, saved through
 * UserSession, and the screen closes. Both requests use the login info loaded once in initViews
 * and are bound to the activity lifecycle.
 */
package com.daldeto.sqsmk.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.orhanobut.logger.Logger;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.pay.AuthResultCallback;
import com.daldeto.sqsmk.pay.PayLauncher;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.PrivateKeyBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.Map;

/**
 * 认证管理
 */
public class CertificationActivity extends BaseActivity {

    /**
     * The back layout and the four menu layouts also appear in the OnClick id list below, so each
     * of these ids must stay in both places for its clicks to reach onViewClicked.
     */
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.zfb_layout)
    LinearLayout mZfbLayout;
    @BindView(R.id.sfzsc_layout)
    LinearLayout mSfzscLayout;
    @BindView(R.id.smrzbymf_layout)
    LinearLayout smrzbymfLayout;
    @BindView(R.id.smkcer_layout)
    LinearLayout smkcerLayout;

    /**
     * Session snapshot read once in initViews. Every request takes the user id and token from it,
     * and the success paths change its certified flag and write it back, so it must be set before
     * any click can start a request.
     */
    private DoLoginBean loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Binding must run after setContentView, because it looks views up in the inflated layout.
        // It must also run before initViews, which uses the bound fields. Setting a click listener
        // makes an Android view clickable again, so the setClickable(false) in initViews only
        // holds because binding has already attached the listeners.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopTitleTv.setText("");
        // Loaded only here, so a session changed by another screen while this one is open is not
        // seen until the activity is recreated.
        loginInfo = new UserSession(this).getUser();

        //是否已上传身份照片
        boolean isUploadSfz = getIntent().getBooleanExtra("", false);
        // The flag comes from the extra that newIntent writes. A missing extra reads as false, so
        // starting this screen without newIntent leaves the upload entry enabled.
        if (isUploadSfz) {
            // Not clickable plus a grey background marks the already-uploaded state. The else
            // branch sets both properties back explicitly instead of relying on the layout
            // defaults.
            mSfzscLayout.setClickable(false);
            mSfzscLayout.setBackgroundColor(getResources().getColor(R.color.md_grey_400));
        } else {
            mSfzscLayout.setClickable(true);
            mSfzscLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * @param context
     * @param isUploadSfz 是否已上传身份证照片(true: 已上传, false: 未上传)
     * @return 跳转Intent
     */
    public static Intent newIntent(Context context, Boolean isUploadSfz) {
        // Counterpart of initViews: the flag is stored under the same extra key that initViews
        // reads, and a null flag reads back there as the false default.
        Intent intent = new Intent(context, CertificationActivity.class);
        intent.putExtra("", isUploadSfz);
        return intent;
    }

    /**
     * Single dispatcher for all five clickable ids. Clicks arrive through the debounced listeners
     * that the binding class attaches.
     */
    @OnClick({R.id.layout_menu_back, R.id.zfb_layout, R.id.sfzsc_layout, R.id.smrzbymf_layout, R.id.smkcer_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.zfb_layout:
                //支付宝验证实名
                uiHelper.dismissConfirmDialog();
                uiHelper.dismissOneConfirmDialog();

                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                uiHelper.showConfirmDialog("", "", "", "", new UiHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissConfirmDialog();
                    }

                    @Override
                    public void onConfirm() {
                        uiHelper.dismissConfirmDialog();

                        AppApi appApi = new AppApi();
                        // The plain request carries the user id, token, app id and current time. A
                        // token rejected at this step is reported through isToken in handleResult
                        // below.
                        Map<String, String> param = RequestBuilder.buildPlainRequest(loginInfo.getUser().getUserid(), loginInfo.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime());

                        // Bound to the lifecycle, so no callback reaches a destroyed activity. The
                        // wait dialog shown in onStart is dismissed again by handleResult or
                        // onError.
                        appApi.getAuthorInfo(param)
                                .compose(bindToLifecycle())
                                .subscribe(new ResponseSubscriber<PrivateKeyBean>() {
                                    @Override
                                    public void onNext(PrivateKeyBean bean) {
                                        handleResult(bean);
                                    }

                                    @Override
                                    public void onStart() {
                                        uiHelper.showWaitDialog("");
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // On a network error the message is only logged, and the
                                        // user sees a one-button dialog that closes itself on
                                        // either button.
                                        Logger.d(throwable.getMessage());
                                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);

                                        uiHelper.showOneConfirmDialog("", "", "", new UiHelper.ConfirmCallback() {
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

                                    public void handleResult(PrivateKeyBean bean) {
                                        Logger.d(bean.getMsg());
                                        Logger.d(bean.getInfo());

                                        // Clears both the wait dialog and any one-button dialog
                                        // before branching, so the authorization screen or the
                                        // result dialog starts from a clean state.
                                        uiHelper.dismissOneConfirmDialog();
                                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);

                                        if (bean.isSuccess()) {
                                            // The info string from getAuthorInfo is passed on
                                            // unchanged. The two callbacks below are the only ways
                                            // the flow continues after authorization.
                                            PayLauncher.authorize(CertificationActivity.this, bean.getInfo(),
                                                    new AuthResultCallback() {
                                                        @Override
                                                        public void onAuthSuccess(String channel, String orderNumber, String totalAmount, String payTime, String merchantOrderNo, String payWay) {
                                                            AppApi appApi = new AppApi();
                                                            // Only orderNumber is forwarded from the
                                                            // authorization result; the other callback arguments
                                                            // are not used. For example, if authorization
                                                            // reports order number N, the request carries the
                                                            // user id, token, app id, current time and N.
                                                            Map<String, String> param = RequestBuilder.buildCodeTypeRequest(loginInfo.getUser().getUserid(), loginInfo.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), orderNumber, "");

                                                            // Second request, bound to the same lifecycle as the
                                                            // first. Its onStart shows a fresh wait dialog,
                                                            // because the first one was closed in handleResult.
                                                            appApi.verifyRealNameByMf(param)
                                                                    .compose(bindToLifecycle())
                                                                    .subscribe(new ResponseSubscriber<BaseBean>() {
                                                                        @Override
                                                                        public void onNext(BaseBean bean) {
                                                                            handleResult(bean);
                                                                        }

                                                                        @Override
                                                                        public void onStart() {
                                                                            uiHelper.showWaitDialog("");
                                                                        }

                                                                        @Override
                                                                        public void onError(Throwable throwable) {
                                                                            Logger.d(throwable.getMessage());
                                                                            // Unlike the outer request, a network error here
                                                                            // only closes the wait dialog and shows no message.
                                                                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                                        }

                                                                        public void handleResult(BaseBean bean) {
                                                                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                                            Logger.d(bean.getMsg());

                                                                            if (bean.isSuccess()) {
                                                                                uiHelper.showToast(bean.getMsg());
                                                                                // The certified flag is changed on the cached object
                                                                                // and saved through UserSession so that other
                                                                                // screens reading the session see it. finish then
                                                                                // returns to whichever screen opened this one.
                                                                                loginInfo.getUser().setIs_certified("");
                                                                                new UserSession(CertificationActivity.this).setUser(loginInfo);
                                                                                finish();
                                                                            } else {
                                                                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);

                                                                                // isToken false means the token was rejected, so the
                                                                                // message is shown and the login screen is opened.
                                                                                // This activity is not finished, so it stays on the
                                                                                // back stack under login.
                                                                                if (!bean.isToken()) {
                                                                                    uiHelper.showToast(bean.getMsg());
                                                                                    //token失效，跳转到登录页
                                                                                    startActivity(LoginActivity.createIntent(CertificationActivity.this));
                                                                                } else {
                                                                                    // Any other failure shows the server message in a
                                                                                    // one-button dialog and leaves the screen open for
                                                                                    // another attempt.
                                                                                    uiHelper.showOneConfirmDialog("", bean.getMsg(), "", new UiHelper.ConfirmCallback() {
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
                                                                        }
                                                                    });
                                                        }

                                                        @Override
                                                        public void onAuthFailure(String channel, String orderNumber, String totalAmount, String payWay, String merchantOrderNo, String errMsg) {
                                                            // On authorization failure the error text is shown
                                                            // and no verification request is sent.
                                                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                            uiHelper.showOneConfirmDialog("", ""+errMsg+"", "", new UiHelper.ConfirmCallback() {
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
                                                    });
                                        } else {
                                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                            // Same token rule as the verification step: a rejected
                                            // token opens login, and any other failure shows the
                                            // server message in a dialog.
                                            if (!bean.isToken()) {
                                                uiHelper.showToast(bean.getMsg());
                                                //token失效，跳转到登录页
                                                startActivity(LoginActivity.createIntent(CertificationActivity.this));
                                            } else {
                                                uiHelper.showOneConfirmDialog("", bean.getMsg(), "", new UiHelper.ConfirmCallback() {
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
                                    }
                                });
                    }
                });
                break;
            // Only reachable while the entry is clickable, which means the launch flag was false.
            case R.id.sfzsc_layout:
                //上传身份证照片
                startActivity(UploadSfzActivity.getStartIntent(this));
                break;
            case R.id.smrzbymf_layout:
                // Plain navigation; nothing from the session is passed along.
                startActivity(new Intent(this, SmrzByMfActivity.class));
                break;
            case R.id.smkcer_layout:
                //实名认证
                startActivity(new Intent(this, SmkCerActivity.class));
                break;
            default:
                break;
        }
    }
}
