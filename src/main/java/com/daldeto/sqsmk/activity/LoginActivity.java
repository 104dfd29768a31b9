/*
 * Runs the login screen, which offers either a username/password login or an Alipay-authorized
 * login. Both paths end with the user's session saved through UserSession and the activity
 * finished. onCreate binds the views, then initData starts location updates and prefills the
 * username from the stored session; the password login sends the latest coordinates with its
 * request. The Alipay branch of onViewClicked chains three steps: a signed authorization-info
 * request, PayLauncher authorization, and an account lookup by the returned Alipay id. It then
 * logs in directly, lets the user pick among several linked accounts through showAccountChooser,
 * or hands off to QuickSignOrBindActivity. loginWithAccount does the final account login and
 * copies its result into a DoLoginBean, so both paths store the same session type; onDestroy
 * releases the location helper that initData may have started.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.android.schedulers.AndroidSchedulers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.pay.AuthResultCallback;
import com.daldeto.sqsmk.pay.PayLauncher;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.Alipaylogin1Bean;
import com.daldeto.sqsmk.bean.AlipayloginBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.PrivateKeyBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.LocationHelper;
import com.daldeto.sqsmk.utils.UiHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LoginActivity extends BaseActivity {


    /**
     * Views injected by ButterKnife.bind in onCreate through LoginActivity_ViewBinding; they are
     * null before that call and again after the binding is unbound.
     */
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.username_et)
    EditText mUsernameEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.login_bt)
    Button mLoginBt;
    @BindView(R.id.register_btn)
    TextView mRegisterBtn;
    @BindView(R.id.forgetpasw_btn)
    TextView mForgetpaswBtn;
    @BindView(R.id.login_zfb)
    CircleImageView mLoginZfb;

    /**
     * Created only when coarse location permission is already granted at startup, so it stays null
     * otherwise; onDestroy checks for that before stopping it.
     */
    private LocationHelper locationHelper;
    /**
     * Session read once in initData; its user id and token sign the Alipay authorization-info
     * request, so that request uses the previously stored session, not anything typed on this
     * screen.
     */
    private DoLoginBean loginInfo;
    /**
     * The account chooser; its button listeners dismiss it through this field instead of their own
     * dialog parameter, so it must be assigned before any button can be pressed, which
     * showAccountChooser ensures by creating it before showing it.
     */
    private AlertDialog dialog;// 用于弹出选择框

    /**
     * Coordinates kept as text and overwritten by the location listener; they stay empty until the
     * first fix arrives, and a password login sends whatever they hold at the moment of the click.
     */
    private String longitude = "";//经度
    private String latitude = "";//纬度

    /**
     * Parallel arrays built from the Alipay account list: row i of the chooser shows
     * accountNames[i], and choosing it logs in with accountIds[i].
     */
    private String[] accountNames;// 用于记录用户名
    private String[] accountIds;// 用于记录用户编号
    /**
     * Row currently checked in the chooser; reset to 0 each time the chooser opens so it matches
     * the row shown as checked.
     */
    private int selectedAccountIndex;// 用于记录用户选择的用户选择器的那个索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the binding looks the views up in the inflated layout,
        // and must precede initData, which writes to the title and username views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        //定位器，定位经纬度
        boolean flag;
        // Only checks the permission for this package and never asks for it; when it is not
        // granted, no location request is made and both coordinates stay empty for every login.
        int perm = getPackageManager().checkPermission(
                "android.permission.ACCESS_COARSE_LOCATION", getPackageName());
        if (perm == PackageManager.PERMISSION_GRANTED) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            // Each fix replaces both coordinates; string concatenation turns the doubles into
            // text, so a longitude of 120.15 is sent as "120.15".
            locationHelper = new LocationHelper(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    latitude = aMapLocation.getLatitude() + "";
                    longitude = aMapLocation.getLongitude() + "";
                }
            });
            locationHelper.startLocation();
        }

        //读取登录信息
        loginInfo = new UserSession(this).getUser();

        mTopTitleTv.setText("");
        // Prefills the username with the stored session's phone code; both the session bean and
        // its user are dereferenced directly, so UserSession must return a bean with a user even
        // before anyone has logged in.
        mUsernameEt.setText(loginInfo.getUser().getPhonecode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location is stopped and released only when initData created the helper, that is, when
        // permission was granted at startup.
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroyLocation();
        }
    }

    /**
     * One handler for all five clickable views; LoginActivity_ViewBinding attaches it to each of
     * them through a debouncing listener.
     */
    @OnClick({R.id.layout_menu_back, R.id.login_bt, R.id.register_btn, R.id.forgetpasw_btn, R.id.login_zfb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回上步
            case R.id.layout_menu_back:
                finish();
                break;
            //执行登录
            case R.id.login_bt:
                // Device details read from the "base_info" preferences; each one falls back to
                // empty when it was never written, and all are sent with the login request.
                SharedPreferences info = getSharedPreferences("base_info", MODE_PRIVATE);
                String brand = info.getString("brand", "");
                String model = info.getString("model", "");
                String version = info.getString("version", "");
                String nfc = info.getString("nfc", "");
                String nfcmodel = info.getString("nfcmodel", "");
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected below, and a password with leading or trailing spaces is sent without
                // them.
                String username = mUsernameEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    uiHelper.showToast("用户名或手机号不能为空！");
                } else if (TextUtils.isEmpty(password)) {
                    uiHelper.showToast("密码不能为空！");
                } else {
                    // The request is sent only when a network is available; otherwise the dialog
                    // in the else branch offers to open the wireless settings.
                    if (uiHelper.isNetworkAvailable()) {
                        // The login request carries the app id, current time, typed credentials,
                        // client id, the device details read above and the current coordinates;
                        // bindToLifecycle ties the subscription to this activity's lifecycle.
                        new AppApi()
                                .doLogin(RequestBuilder.buildLoginRequest("",
                                        "",
                                        deviceInfo.getAppId(),
                                        DeviceUtils.getCurrentTime(),
                                        username,
                                        password,
                                        "",
                                        uiHelper.getClientId(),
                                        brand,
                                        model,
                                        version,
                                        nfc,
                                        nfcmodel,
                                        longitude,
                                        latitude
                                ))
                                .compose(this.<DoLoginBean>bindToLifecycle())
                                .doOnNext(new rx.functions.Action1() {
                                    // Placed before the switch to the main thread, so the session
                                    // is stored before onNext below reacts to the same response.
                                    @Override
                                    public void call(Object o) {
                                        // The raw Action1 receives a plain Object, so it is cast
                                        // to the DoLoginBean that doLogin emits.
                                        a((DoLoginBean)o);
                                    }
                                    public void a(DoLoginBean bean) {
                                        // Only a successful response marks the app as logged in
                                        // and replaces the stored session; a failed one leaves the
                                        // previous session as it was.
                                        if (bean.isSuccess()) {
                                            AppState.loggedIn = true;
                                            UserSession session = new UserSession(LoginActivity.this);
                                            session.setUser(bean);
                                        }
                                    }
                                })
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ResponseSubscriber<DoLoginBean>() {
                                    @Override
                                    public void onNext(DoLoginBean data) {
                                        // Delegates to the helper below, which handles both
                                        // successful and refused responses.
                                        a(data);
                                    }

                                    @Override
                                    public void onStart() {
                                        // Runs before the request is made and shows the loading
                                        // dialog; both onError and the helper a dismiss it again.
                                        uiHelper.showLoadingDialog("正在登录，请稍后……", false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A request or parsing failure closes the loading dialog
                                        // and shows a one-button dialog; the stored session is
                                        // untouched and the screen stays open for a retry.
                                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                        uiHelper.showOneConfirmDialog("", "", "",
                                                new UiHelper.ConfirmCallback() {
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

                                    // The session has already been stored by doOnNext, so success
                                    // only shows the server message and closes the screen; a
                                    // refusal shows the server message and keeps the screen open.
                                    public void a(DoLoginBean bean) {
                                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                        if (bean.isSuccess()) {
                                            uiHelper.showToast(bean.getMsg());
                                            finish();
                                        } else {
                                            uiHelper.showOneConfirmDialog("", bean.getMsg(), "",
                                                    new UiHelper.ConfirmCallback() {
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
                        // Without a network, a two-button dialog is shown and no request is made.
                        uiHelper.showConfirmDialog("", "当前没有网络，请设置网络", "", "",
                                new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissConfirmDialog();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissConfirmDialog();
                                        // Opens the wireless settings while this activity stays in
                                        // place, so the user can come back and press login again.
                                        uiHelper.openWirelessSettings(
                                                LoginActivity.this);
                                    }
                                });
                    }
                }
                break;
            //注册
            case R.id.register_btn:
                // Registration opens on top of this screen and leaves it in the back stack.
                startActivity(RegisterActivity.newIntent(this));
                break;
            //忘记密码
            case R.id.forgetpasw_btn:
                // Forgot-password replaces this screen; finishing it removes the login screen from
                // the back stack.
                startActivity(ForgetPwdActivity.createIntent(this));
                finish();
                break;
            //支付宝授权登录
            case R.id.login_zfb:
                // Closes any dialog still open from an earlier attempt before showing the
                // confirmation, so only one dialog is visible at a time.
                uiHelper.dismissConfirmDialog();
                uiHelper.dismissOneConfirmDialog();
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                uiHelper.showConfirmDialog("", "", "", "",
                        new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                // Only the confirm button starts the Alipay chain; cancel just
                                // closes the dialog.
                                uiHelper.dismissConfirmDialog();
                                // First step: a request signed with the stored user id and token.
                                // Unlike the password login, no schedulers are set here, so
                                // threading follows whatever Observable AppApi returns.
                                new AppApi()
                                        .getAuthorInfo(RequestBuilder.buildSignedRequest(
                                                loginInfo.getUser().getUserid(),
                                                loginInfo.getToken(),
                                                deviceInfo.getAppId(),
                                                DeviceUtils.getCurrentTime()
                                        ))
                                        .compose(LoginActivity.this.<PrivateKeyBean>bindToLifecycle())
                                        .subscribe(new ResponseSubscriber<PrivateKeyBean>() {
                                            @Override
                                            public void onNext(PrivateKeyBean data) {
                                                a(data);
                                            }

                                            @Override
                                            public void onStart() {
                                                // The wait dialog stays open while the request runs;
                                                // each result path below dismisses it, and onResume
                                                // also dismisses it when the activity returns to the
                                                // foreground.
                                                uiHelper.showWaitDialog("正在请求服务器，请稍后……");
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failure is logged, the wait dialog is closed,
                                                // and a one-button dialog is shown; nothing is
                                                // stored.
                                                com.orhanobut.logger.Logger.d(e.getMessage());
                                                uiHelper.dismissProgressDialog(
                                                        uiHelper.waitDialog);
                                                uiHelper.showOneConfirmDialog("", "", "",
                                                        new UiHelper.ConfirmCallback() {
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

                                            // On success, getInfo carries the authorization string
                                            // handed to PayLauncher; on failure, isToken decides
                                            // between starting a fresh login screen and showing
                                            // the server message.
                                            public void a(PrivateKeyBean bean) {
                                                com.orhanobut.logger.Logger.d(bean.getMsg());
                                                com.orhanobut.logger.Logger.d(bean.getInfo());

                                                // Closes any leftover one-button dialog and the wait
                                                // dialog before the next step, which shows its own.
                                                uiHelper.dismissOneConfirmDialog();
                                                uiHelper.dismissProgressDialog(
                                                        uiHelper.waitDialog);
                                                if (bean.isSuccess()) {
                                                    // Second step: PayLauncher runs the authorization
                                                    // with the server-provided string and reports back
                                                    // through the callback below.
                                                    PayLauncher.authorize(
                                                            LoginActivity.this,
                                                            bean.getInfo(),
                                                            new AuthResultCallback() {
                                                                @Override
                                                                public void onAuthSuccess(
                                                                        String authid,
                                                                        String usid,
                                                                        String token,
                                                                        String userId,
                                                                        String idcard,
                                                                        String alipayuser) {
                                                                    // Third step: only the usid from the authorization
                                                                    // result is sent to look up linked accounts; the
                                                                    // other callback values are not used here.
                                                                    new AppApi()
                                                                            .alipayLogin1(RequestBuilder.buildAlipayParams(
                                                                                    "",
                                                                                    "",
                                                                                    deviceInfo.getAppId(),
                                                                                    DeviceUtils.getCurrentTime(),
                                                                                    usid
                                                                            ))
                                                                            .compose(LoginActivity.this.<Alipaylogin1Bean>bindToLifecycle())
                                                                            .subscribe(new ResponseSubscriber<Alipaylogin1Bean>() {
                                                                                @Override
                                                                                public void onNext(Alipaylogin1Bean data) {
                                                                                    a(data);
                                                                                }

                                                                                @Override
                                                                                public void onStart() {
                                                                                    uiHelper.showWaitDialog("正在登录，请稍后……");
                                                                                }

                                                                                @Override
                                                                                public void onError(Throwable e) {
                                                                                    // On failure the wait dialog is closed and no
                                                                                    // message is shown, so the screen simply returns to
                                                                                    // its idle state.
                                                                                    uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                                                }

                                                                                public void a(Alipaylogin1Bean alipayBean) {
                                                                                    uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                                                    com.orhanobut.logger.Logger.d(alipayBean.getUsers());
                                                                                    // A refused lookup shows the server message. An
                                                                                    // accepted one is split by isFlag: true uses the
                                                                                    // returned account list, false opens
                                                                                    // QuickSignOrBindActivity.
                                                                                    if (alipayBean.isSuccess()) {
                                                                                        if (alipayBean.isFlag()) {
                                                                                            List<Alipaylogin1Bean.UsersBean> list = alipayBean.getUsers();
                                                                                            // A null or empty list ends the flow with only the
                                                                                            // wait dialog dismissed; nothing is stored and no
                                                                                            // screen is opened.
                                                                                            if (list != null && list.size() > 0) {

                                                                                                // Exactly one linked account skips the chooser and
                                                                                                // logs in with its user id.
                                                                                                if (list.size() == 1) {
                                                                                                    // 唯一用户，执行直接登录
                                                                                                    loginWithAccount(list.get(0).getUserid());
                                                                                                } else {
                                                                                                    // For two accounts, the chooser shows each nickname
                                                                                                    // followed by a space and its phone code; picking
                                                                                                    // row 1 later logs in with accountIds[1].
                                                                                                    accountNames = new String[list.size()];
                                                                                                    accountIds = new String[list.size()];
                                                                                                    for (int i = 0; i < list.size(); i++) {
                                                                                                        accountNames[i] = list.get(
                                                                                                                i).getNickname() + " " + list.get(
                                                                                                                i).getPhonecode();
                                                                                                        accountIds[i] = list.get(
                                                                                                                i).getUserid();
                                                                                                    }
                                                                                                    // The arrays are filled before the chooser opens,
                                                                                                    // because its positive button reads accountIds when
                                                                                                    // pressed.
                                                                                                    showAccountChooser(
                                                                                                            accountNames);
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            // 跳转快捷登录或绑定页面
                                                                                            startActivity(
                                                                                                    QuickSignOrBindActivity.newIntent(
                                                                                                            LoginActivity.this,
                                                                                                            alipayBean.getCert_type(),
                                                                                                            alipayBean.getCert_no(),
                                                                                                            alipayBean.getCity(),
                                                                                                            alipayBean.getGender(),
                                                                                                            alipayBean.getIs_student_certified(),
                                                                                                            alipayBean.getNick_name(),
                                                                                                            alipayBean.getProvince(),
                                                                                                            alipayBean.getUser_id(),
                                                                                                            alipayBean.getUser_name(),
                                                                                                            alipayBean.getUser_status(),
                                                                                                            alipayBean.getUser_type(),
                                                                                                            alipayBean.getAvatar(),
                                                                                                            alipayBean.getIs_certified(),
                                                                                                            "3"));
                                                                                        }
                                                                                    } else {
                                                                                        uiHelper.showOneConfirmDialog("",
                                                                                                alipayBean.getMsg(),
                                                                                                "",
                                                                                                new UiHelper.ConfirmCallback() {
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

                                                                @Override
                                                                public void onAuthFailure(
                                                                        String authid,
                                                                        String usid,
                                                                        String token,
                                                                        String userId,
                                                                        String alipayuser,
                                                                        String reason) {
                                                                    // The failure message is the callback's reason with
                                                                    // a closing parenthesis appended; nothing is stored.
                                                                    uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                                    uiHelper.showOneConfirmDialog("",
                                                                            reason + ")",
                                                                            "",
                                                                            new UiHelper.ConfirmCallback() {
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
                                                    uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                    // When isToken is false, the message is shown as a
                                                    // toast and a new LoginActivity is started on top of
                                                    // this one, which is not finished; otherwise the
                                                    // message is shown in a one-button dialog.
                                                    if (!bean.isToken()) {
                                                        uiHelper.showToast(
                                                                bean.getMsg());
                                                        startActivity(createIntent(LoginActivity.this));
                                                    } else {
                                                        uiHelper.showOneConfirmDialog("",
                                                                bean.getMsg(),
                                                                "",
                                                                new UiHelper.ConfirmCallback() {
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
                            }
                        });
                break;
        }
    }

    /**
     * Used by other screens and by the Alipay branch above to open this screen; it carries no
     * extras.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        return intent;
    }

    /**
     * 调用方法，展示账户选择！给用户一个选择的机会。
     */
    public void showAccountChooser(String[] names) {

        // Resets the selection to match the row checked when the dialog first appears, so
        // confirming without tapping a row picks the first account.
        selectedAccountIndex = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // Tapping a row only records its index; no request is sent until the positive button is
        // pressed.
        builder.setSingleChoiceItems(names, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedAccountIndex = which;
                    }
                }
        );

        // 添加按钮
        builder.setPositiveButton("",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Logs in with the id at the recorded index, then dismisses the dialog
                        // through the field assigned below.
                        loginWithAccount(accountIds[selectedAccountIndex]);
                        LoginActivity.this.dialog.dismiss();
                    }
                }
        );

        // 添加按钮
        builder.setNegativeButton("",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        com.orhanobut.logger.Logger.d("点击了，取消");
                        // Cancel only closes the chooser; no login happens, and the arrays stay as
                        // they are until the next lookup overwrites them.
                        LoginActivity.this.dialog.dismiss();
                    }
                }
        );

        // 创建并显示
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any wait dialog still showing when the activity comes back to the foreground, for
        // example after a screen opened during the Alipay flow.
        uiHelper.dismissProgressDialog(
                uiHelper.waitDialog);
    }

    /**
     * 调用这个方法完成用户登录，需要传入用户的编号
     *
     * @param userId 用户编号
     */
    private void loginWithAccount(String userId) {

        // Closes the wait dialog from the lookup step so the one shown by onStart below does not
        // stack on top of it.
        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
        // Uses the same builder as the lookup step, but the chosen account id goes in the first
        // parameter and the last one, which carried the Alipay id there, is left blank.
        new AppApi()
                .alipayLogin(RequestBuilder.buildAlipayParams(userId, "", deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), ""))
                .compose(this.<AlipayloginBean>bindToLifecycle())
                .subscribe(new ResponseSubscriber<AlipayloginBean>() {
                    @Override
                    public void onNext(AlipayloginBean data) {
                        a(data);
                    }

                    @Override
                    public void onStart() {
                        uiHelper.showWaitDialog("正在登录，请稍后……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged and the wait dialog is closed; no message
                        // is shown and the screen stays open.
                        com.orhanobut.logger.Logger.d(e.getMessage());
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                    }

                    public void a(AlipayloginBean bean) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        // Also closes any one-button dialog still open from an earlier step before
                        // showing the result.
                        uiHelper.dismissOneConfirmDialog();
                        com.orhanobut.logger.Logger.d(bean.getMsg());
                        if (bean.isSuccess()) {
                            AppState.loggedIn = true;
                            UserSession session = new UserSession(LoginActivity.this);
                            // Copies the result into a DoLoginBean so UserSession stores the same
                            // type as the password login; initData later reads its phone code, and
                            // the Alipay request reads its user id and token.
                            DoLoginBean b = new DoLoginBean();
                            b.setSuccess(bean.isSuccess());
                            b.setMsg(bean.getMsg());
                            b.setToken(bean.getToken());
                            DoLoginBean.UserBean user = new DoLoginBean.UserBean();
                            user.setBirthday(bean.getUser().getBirthday());
                            user.setCity(bean.getUser().getCity());
                            user.setIs_certified(bean.getUser().getIs_certified());
                            user.setLatitude(bean.getUser().getLatitude());
                            // Converted to text by string concatenation because the DoLoginBean
                            // field takes a String.
                            user.setSum(bean.getUser().getSum() + "");
                            user.setIs_student_certified(bean.getUser().getIs_student_certified());
                            user.setAuditdate(bean.getUser().getAuditdate());
                            user.setUserid(bean.getUser().getUserid());
                            user.setVerifytype(bean.getUser().getVerifytype());
                            user.setCardnumber_(bean.getUser().getCardnumber_());
                            user.setUser_type(bean.getUser().getUser_type());
                            user.setPic1(bean.getUser().getPic1());
                            user.setApplydate(bean.getUser().getApplydate());
                            user.setProvince(bean.getUser().getProvince());
                            user.setNickname(bean.getUser().getNickname());
                            user.setHeadimgurl(bean.getUser().getHeadimgurl());
                            user.setPic2(bean.getUser().getPic2());
                            user.setLongitude(bean.getUser().getLongitude());
                            user.setTruename(bean.getUser().getTruename());
                            user.setUser_status(bean.getUser().getUser_status());
                            user.setCreatetime(bean.getUser().getCreatetime());
                            user.setAddress(bean.getUser().getAddress());
                            user.setOpenid(bean.getUser().getOpenid());
                            user.setSex(bean.getUser().getSex());
                            user.setPhonecode(bean.getUser().getPhonecode());
                            user.setDeviceid(bean.getUser().getDeviceid());
                            user.setIdtype(bean.getUser().getIdtype());
                            user.setLogintype(bean.getUser().getLogintype());
                            user.setAuditremark(bean.getUser().getAuditremark());
                            user.setCardnumber(bean.getUser().getCardnumber());
                            user.setCid(bean.getUser().getCid());
                            user.setCupid(bean.getUser().getCupid());
                            b.setUser(user);
                            // The session is stored before the toast and finish, and
                            // AppState.loggedIn is already set above, so screens shown after this
                            // one see the new login.
                            session.setUser(b);
                            uiHelper.showToast(b.getMsg());
                            finish();
                        } else {
                            // A refused account login shows the server message and keeps the
                            // screen open; the stored session is not changed.
                            uiHelper.showOneConfirmDialog("", bean.getMsg(), "",
                                    new UiHelper.ConfirmCallback() {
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

}
