/*
 * Sends a login together with a profile carried in by Intent extras. newIntent packs fourteen
 * profile values, and initData reads them back and starts location updates if coarse location
 * permission is already granted. On a login click the code sends the typed credentials, device
 * fields from the "base_info" preferences, the latest coordinates and the profile values through
 * AppApi.perfectLoginInfo. On success doOnNext sets AppState.loggedIn and stores the bean in
 * UserSession before the main-thread subscriber toasts and closes LoginActivity,
 * QuickSignOrBindActivity and this screen through ActivityStack.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.ActivityStack;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.LocationHelper;
import com.daldeto.sqsmk.utils.UiHelper;

public class UserBindActivity extends BaseActivity{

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

    /**
     * Stays null when the permission is missing, which is why onDestroy checks it.
     */
    private LocationHelper locationHelper;
    /**
     * Empty strings until the first location callback; each callback overwrites both values, and a
     * click sends whatever they hold at that moment.
     */
    private String longitude = "";
    private String latitude = "";
    private DoLoginBean user;
    private String certType;//用户证件类型
    private String certNo;//用户证件号

    private String city;//用户所在城市
    private String gender;//用户性别
    private String isStudentCertified;//是否学生注册用户
    private String nickName;
    private String province;
    private String userId;//用户id
    private String userName;//姓名（昵称）
    private String userStatus;//用户注册状态
    private String userType;//用户角色
    private String avatar;
    private String isCertified;//是否实名认证
    private String verifyType;//验证类型

    /**
     * Each key must match the one read in initData; a missing key there yields null. Note that the
     * last key is "verifytype", with no underscore.
     */
    public static Intent newIntent(Context context, String certType, String certNo, String city, String gender, String isStudentCertified
    ,String nickName,String province,String userId,String userName,String userStatus,String userType,String avatar,String isCertified,String verifyType) {
        Intent intent = new Intent(context, UserBindActivity.class);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Any extra not supplied arrives as null and is passed to buildFullLoginRequest unchanged.
     */
    private void initData() {
        certType = getIntent().getStringExtra("cert_type");
        certNo = getIntent().getStringExtra("cert_no");
        city = getIntent().getStringExtra("city");
        gender = getIntent().getStringExtra("gender");
        isStudentCertified = getIntent().getStringExtra("is_student_certified");
        nickName= getIntent().getStringExtra("nick_name");
        province = getIntent().getStringExtra("province");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        userStatus = getIntent().getStringExtra("user_status");
        userType = getIntent().getStringExtra("user_type");
        avatar = getIntent().getStringExtra("avatar");
        isCertified = getIntent().getStringExtra("is_certified");
        verifyType = getIntent().getStringExtra("verifytype");

        //获取位置信息
        PackageManager pm = getPackageManager();
        // Only checks the current grant state and never asks the user. If it is not granted, no
        // helper is made and the coordinates stay empty strings.
        boolean permission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()));

        if (permission) {
            locationHelper = new LocationHelper(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // String concatenation with a double: a latitude of 31.5 becomes "31.5".
                    latitude = aMapLocation.getLatitude() + "";
                    longitude = aMapLocation.getLongitude() + "";
                }
            });
            locationHelper.startLocation();
        }

        user = new UserSession(this).getUser();

        mTopTitleTv.setText("");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationHelper != null) {
            locationHelper.stopLocation();
            locationHelper.destroyLocation();
        }
    }
    @OnClick({R.id.layout_menu_back, R.id.login_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.login_bt:
                // Device fields come from the "base_info" preferences, and each one defaults to an
                // empty string when it was never stored.
                SharedPreferences baseInfoSP = getSharedPreferences("base_info", MODE_PRIVATE);
                String brand = baseInfoSP.getString("brand", "");
                String model = baseInfoSP.getString("model", "");
                String versionRelease = baseInfoSP.getString("version", "");
                String nfc = baseInfoSP.getString("nfc", "");
                String nfcModel = baseInfoSP.getString("nfcmodel", "");
                //点击登录按钮
                String username = mUsernameEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();

                // Only checks that each field is present: unlike registration, no format check is
                // made on either field.
                if (TextUtils.isEmpty(username)) {
                    uiHelper.showToast("用户名或手机号不能为空！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    uiHelper.showToast("密码不能为空！");
                    return;
                }

                if (uiHelper.isNetworkAvailable()) {
                    // Argument order must match buildFullLoginRequest: credentials, client id,
                    // device fields, longitude then latitude, then the fourteen Intent values in
                    // newIntent order.
                    new AppApi().perfectLoginInfo(RequestBuilder.buildFullLoginRequest("", "",deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), username, password, "", uiHelper.getClientId(), brand, model, versionRelease, nfc, nfcModel, longitude, latitude,certType,certNo,city,gender,isStudentCertified,nickName,province,userId,userName,userStatus,userType,avatar,isCertified,verifyType))
                            .compose(bindToLifecycle())
                            .doOnNext(new rx.functions.Action1() {
                                @Override
                                public void call(Object o) {
                                    handleLogin((DoLoginBean) o);
                                }

                                private void handleLogin(DoLoginBean bean) {
                                    // A failed result leaves AppState and the stored session
                                    // untouched.
                                    if (bean.isSuccess()) {
                                        AppState.loggedIn = true;
                                        new UserSession(UserBindActivity.this).setUser(bean);
                                    }
                                }
                            })
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new ResponseSubscriber() {
                                public void handleResult(DoLoginBean bean) {
                                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                    if (bean.isSuccess()) {
                                        uiHelper.showToast(bean.getMsg());
                                        // Takes the LoginActivity and QuickSignOrBindActivity
                                        // instances held by ActivityStack and finishes them, then
                                        // finishes this screen.
                                        QuickSignOrBindActivity quickSignOrBindActivity = ActivityStack.getActivity(QuickSignOrBindActivity.class);
                                        LoginActivity loginActivity = ActivityStack.getActivity(LoginActivity.class);
                                        ActivityStack.finishActivity(loginActivity);
                                        ActivityStack.finishActivity(quickSignOrBindActivity);
                                        ActivityStack.finishActivity(UserBindActivity.this);
                                    } else {
                                        uiHelper.showOneConfirmDialog("", bean.getMsg(), "", new UiHelper.ConfirmCallback() {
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

                                @Override
                                public void onNext(Object o) {
                                    // The cast assumes perfectLoginInfo emits a DoLoginBean; the
                                    // cast in doOnNext makes the same assumption earlier in the
                                    // chain.
                                    handleResult((DoLoginBean) o);
                                }

                                @Override
                                public void onStart() {
                                    // Shown before the request starts, and dismissed in both
                                    // handleResult and onError.
                                    uiHelper.showLoadingDialog("正在关联账号，请稍后……", false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Closes the loading dialog, then shows a one-button dialog
                                    // whose buttons only close it.
                                    uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                    uiHelper.showOneConfirmDialog("", "", "", new UiHelper.ConfirmCallback() {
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
                    // Cancel only closes the dialog; confirm closes it and opens the wireless
                    // settings screen.
                    uiHelper.showConfirmDialog("", "当前没有网络，请设置网络", "", "", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            uiHelper.openWirelessSettings(UserBindActivity.this);
                        }
                    });

                }
                break;
            default:
                break;
        }
    }
}
