/*
 * Collects a name and an ID-card number, checks them locally, and submits them with the session
 * credentials to verifyRealNameByMf. An empty field, or a non-empty result from
 * IdCardUtils.validateIdCard, stops with a toast before any request is made. Otherwise a wait
 * dialog is shown while the call runs. On success the cached user is marked certified, saved
 * through UserSession, and the screen closes. On a failure response the server message appears in
 * a one-button dialog.
 */
package com.daldeto.sqsmk.activity.certification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.daldeto.sqsmk.utils.IdCardUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.text.ParseException;
import java.util.Map;

/**
 * 实名认证
 */
public class SmkCerActivity extends BaseActivity {
    /**
     * Of these views, only the back layout and menu_layout handle clicks. menu_layout acts as the
     * confirm button for the form.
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

    /**
     * Session snapshot read once in initViews. It supplies the user id and token, and on success
     * it is changed and written back.
     */
    private DoLoginBean loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smk_cer);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        topTv.setText("");
        topTitleTv.setText("");
        // Loaded in onCreate, so the snapshot is ready before any confirm click can reach the
        // request code.
        loginInfo = new UserSession(this).getUser();
    }

    @OnClick({R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                //确定
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);

                // Trimming means input made only of spaces counts as empty in the checks below,
                // and the trimmed values are the ones sent.
                String trueName = etName.getText().toString().trim();
                String sfzhm = etSfzhm.getText().toString().trim();

                if (TextUtils.isEmpty(trueName)) {
                    uiHelper.showToast("姓名不能为空！");
                    return;
                }

                if (TextUtils.isEmpty(sfzhm)) {
                    uiHelper.showToast("身份证号码不能为空！");
                    return;
                }

                try {
                    // an empty result means the ID number is valid
                    String errorInfo = IdCardUtils.validateIdCard(sfzhm);

                    if (!"".equals(errorInfo)) {
                        uiHelper.showToast("");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                AppApi api = new AppApi();
                // The request combines the session credentials, app id and current time with the
                // two trimmed form fields.
                Map<String, String> params = RequestBuilder.buildRealNameRequest(loginInfo.getUser().getUserid(), loginInfo.getToken(),
                        deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), trueName, sfzhm, "");

                // Bound to the activity lifecycle. onStart shows the wait dialog, which onError or
                // handleResult closes.
                api.verifyRealNameByMf(params)
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber<BaseBean>() {
                            @Override
                            public void onNext(BaseBean bean) {
                                handleResult(bean);
                            }

                            @Override
                            public void onStart() {
                                uiHelper.showWaitDialog("正在提交中，请稍后……");
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A network error only closes the wait dialog and shows no
                                // message. The fields keep their text, so the user can tap confirm
                                // again.
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                            }

                            public void handleResult(BaseBean bean) {
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                uiHelper.dismissOneConfirmDialog();

                                // On success the certified flag is written back through
                                // UserSession before finish, so the screen that opened this one
                                // can read it from the session.
                                if (bean.isSuccess()) {
                                    uiHelper.showToast(bean.getMsg());
                                    loginInfo.getUser().setIs_certified("");
                                    new UserSession(SmkCerActivity.this).setUser(loginInfo);
                                    finish();
                                } else {
                                    // Every failed response shows the message dialog. isToken is
                                    // not checked here, so a rejected token does not lead to the
                                    // login screen.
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
                        });
                break;
            default:
                break;
        }
    }
}
