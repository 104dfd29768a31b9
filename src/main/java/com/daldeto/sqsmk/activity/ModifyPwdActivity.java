/*
 * Lets a signed-in user change their password. onCreate inflates the layout and binds the views,
 * then initView fills a read-only user name field from the stored session. Pressing the submit
 * button runs a fixed chain of checks on the four trimmed fields and stops at the first failure
 * with a toast. Only when every check passes does it send a change request built by RequestBuilder
 * through AppApi, with the subscription tied to the activity lifecycle. On success the response
 * clears AppState.loggedIn and moves to the login screen; otherwise its message is shown.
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

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.username_et)
    EditText mUsernameEt;
    @BindView(R.id.old_password_et)
    EditText mOldPasswordEt;
    @BindView(R.id.new_password_et)
    EditText mNewPasswordEt;
    @BindView(R.id.again_new_password_et)
    EditText mAgainNewPasswordEt;
    @BindView(R.id.modify_pwd_bt)
    Button mModifyPwdBt;

    /**
     * Session read once in initView; onViewClicked takes the user id and token from it, so it must
     * be set before any click is handled.
     */
    private DoLoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Clearing both focus flags keeps the name field from being focused by keyboard or touch,
        // so it is display-only, but its text is still read and checked on submit.
        mUsernameEt.setFocusable(false);
        mUsernameEt.setFocusableInTouchMode(false);
        // The result of getUser is used straight away, so this screen expects a stored session to
        // exist when it opens.
        loginBean = new UserSession(this).getUser();
        mUsernameEt.setText(loginBean.getUser().getNickname());
        mTopTitleTv.setText("修改密码");
    }

    /**
     * Carries no extras; everything this screen needs comes from the stored session.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        return intent;
    }

    @OnClick({R.id.layout_menu_back, R.id.modify_pwd_bt})
    public void onViewClicked(View view) {
        // One handler serves both bound views and picks the action by view id.
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.modify_pwd_bt:
                // Trimming means a field holding only spaces counts as empty, and a password typed
                // with surrounding spaces is sent without them.
                String username = mUsernameEt.getText().toString().trim();
                String oldPassword = mOldPasswordEt.getText().toString().trim();
                String newPassword = mNewPasswordEt.getText().toString().trim();
                String againNewPassword = mAgainNewPasswordEt.getText().toString().trim();
                // The checks run in this order and each returns on failure, so only the first
                // problem is reported; e.g. an empty old password plus mismatched new ones shows
                // only the empty-old-password toast.
                if (TextUtils.isEmpty(username)) {
                    uiHelper.showToast("用户名或手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(oldPassword)) {
                    uiHelper.showToast("旧密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    uiHelper.showToast("新密码不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(againNewPassword)) {
                    uiHelper.showToast("新密码不能为空！");
                    return;
                }

                // Both new entries must pass NumberUtils.isValidPassword before they are compared,
                // so a format error is reported ahead of a mismatch.
                if (!NumberUtils.isValidPassword(newPassword)) {
                    uiHelper.showToast("密码格式错误！");
                    return;
                }
                if (!NumberUtils.isValidPassword(againNewPassword)) {
                    uiHelper.showToast("密码格式错误！");
                    return;
                }
                // Exact, case-sensitive comparison of the trimmed values.
                if (!newPassword.equals(againNewPassword)) {
                    uiHelper.showToast("新密码不匹配！");
                    return;
                }
                // The request carries user id, app id, current time, name, old and new password
                // and the session token; bindToLifecycle ends the subscription together with the
                // activity.
                new AppApi().changePassword(RequestBuilder.buildPasswordChangeRequest(loginBean.getUser().getUserid(), deviceInfo.getAppId(),
                        DeviceUtils.getCurrentTime(), username, oldPassword, newPassword, loginBean.getToken()))
                        .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                    @Override
                    public void onStart() {
                        // Shown when the subscription starts and closed again in onError or
                        // onResult, whichever path the response takes.
                        uiHelper.showLoadingDialog("正在修改中，请稍后……", false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a request failure the loading dialog is closed first, then a
                        // one-button dialog whose confirm and cancel both just close it.
                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                        uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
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

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes every emitted item is a BaseBean.
                        BaseBean bean = (BaseBean) o;
                        onResult(bean);
                    }

                    public void onResult(BaseBean bean) {
                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                        uiHelper.showToast(bean.getMsg());
                        // On success the login flag is cleared, the login screen opened and this
                        // activity finished, so back does not return to the form.
                        if (bean.isSuccess()) {
                            AppState.loggedIn = false;
                            startActivity(LoginActivity.createIntent(ModifyPwdActivity.this));
                            finish();
                        } else {
                            // When isToken() is false the login screen is opened while this
                            // activity stays on the stack; otherwise the server message appears in
                            // a dialog and the user stays on the form to retry.
                            if (!bean.isToken()) {
                                uiHelper.showToast(bean.getMsg());
                                startActivity(LoginActivity.createIntent(ModifyPwdActivity.this));
                            } else {
                                uiHelper.showOneConfirmDialog("提示", bean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                break;
        }
    }
}
