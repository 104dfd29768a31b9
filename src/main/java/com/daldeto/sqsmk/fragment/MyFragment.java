/*
 * Runs the personal-account tab, which shows either a logged-in profile (name, phone, balance,
 * avatar, certification badge) or a login prompt, chosen by the global AppState.loggedIn flag and
 * the user stored by UserSession. onCreateView binds the views and fills in the cache size and
 * version, and onResume and setUserVisibleHint redraw the state and fetch the balance. A single
 * click handler sends each listed row to an activity, a confirmation dialog or a server request
 * made through AppApi with RequestBuilder. The shared ZhimaClient must have its callback set
 * before a biz number is fetched and verification starts.
 */
package com.daldeto.sqsmk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.faceverify.ZhimaCallback;
import com.faceverify.ZhimaClient;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.ChangeBindPhoneActivity;
import com.daldeto.sqsmk.activity.FeedbackListActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.ModifyPwdActivity;
import com.daldeto.sqsmk.activity.MySettingActivity;
import com.daldeto.sqsmk.activity.bankcard.BankCardMainActivity;
import com.daldeto.sqsmk.activity.cardrepair.CardRepairActivity;
import com.daldeto.sqsmk.activity.certification.CertificationActivity;
import com.daldeto.sqsmk.activity.nfc.ReadWriteCardNFCActivity;
import com.daldeto.sqsmk.activity.nfc.recharge.RechargeActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseFragment;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.JcsmrzBean;
import com.daldeto.sqsmk.bean.SumBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.ZhimafaceBean;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.CacheUtils;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.utils.UpdateChecker;

import de.hdodenhof.circleimageview.CircleImageView;

/***
 * 个人
 */
public class MyFragment extends BaseFragment implements ZhimaCallback {

    /**
     * Injected by ButterKnife from these ids in onCreateView, so every view field below is usable
     * only between that call and onDestroyView.
     */
    @BindView(R.id.exit_bt)
    Button mExitBt;
    @BindView(R.id.edit_info_img)
    ImageView mEditInfoImg;
    @BindView(R.id.modify_pwd_layout)
    LinearLayout mModifyPwdLayout;
    @BindView(R.id.nfc_layout)
    LinearLayout mNfcLayout;
    @BindView(R.id.cache_info_tv)
    TextView mCacheInfoTv;
    @BindView(R.id.clean_cache_layout)
    LinearLayout mCleanCacheLayout;
    @BindView(R.id.about_layout)
    LinearLayout mAboutLayout;
    @BindView(R.id.version_info_tv)
    TextView mVersionInfoTv;
    @BindView(R.id.version_info_layout)
    LinearLayout mVersionInfoLayout;
    @BindView(R.id.user_feedback_layout)
    LinearLayout mUserFeedbackLayout;
    @BindView(R.id.exit_layout)
    LinearLayout mExitLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ye_layout)
    LinearLayout mYeLayout;
    @BindView(R.id.login_function_layout)
    LinearLayout mLoginFunctionLayout;
    @BindView(R.id.user_info)
    LinearLayout mUserInfo;
    @BindView(R.id.user_tx_img)
    CircleImageView mUserTxImg;
    @BindView(R.id.username_tv)
    TextView mUsernameTv;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.click_login)
    LinearLayout mClickLogin;
    @BindView(R.id.modify_bind_phone_layout)
    LinearLayout modifyBindPhoneLayout;
    @BindView(R.id.bank_card_layout)
    LinearLayout bankCardLayout;
    @BindView(R.id.alipay_layout)
    LinearLayout alipay_layout;
    @BindView(R.id.card_repair_layout)
    LinearLayout cardRepairLayout;
    @BindView(R.id.ye_tv)
    TextView mYeTv;
    @BindView(R.id.rz_img)
    ImageView mRzImg;
    @BindView(R.id.rz_layout)
    LinearLayout mRzLayout;
    @BindView(R.id.rz_info_tv)
    TextView mRzInfoTv;

    /**
     * Created in initData with the host activity cast to MainActivity, so the fragment must be
     * hosted by MainActivity.
     */
    private UpdateChecker updateHelper;
    /**
     * Cached copy of the stored user, reloaded from UserSession in initData, refreshLoginState,
     * onResume and setUserVisibleHint; changes to it persist only through the setUser calls after
     * a balance or certification update.
     */
    private DoLoginBean loginBean;
    /**
     * Shared Glide options that give the avatar a placeholder drawable while the network image
     * loads.
     */
    private RequestOptions imageOptions;
    /**
     * Singleton with one callback slot; the bind-phone flow points it at this fragment and the
     * card-repair flow at an anonymous callback, each just before verification.
     */
    private ZhimaClient faceVerifier;
    /**
     * Biz number from the latest face-verification response; onResult passes it to the
     * phone-change screen, so it is set before startVerify is called.
     */
    private String faceBizNo;


    /**
     * param1 is ignored and no arguments are attached to the fragment.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageOptions = new RequestOptions();
        imageOptions.placeholder(R.drawable.person_photo);
        faceVerifier = ZhimaClient.getInstance();
    }

    /**
     * Left empty; the data for this tab is loaded from onResume and setUserVisibleHint.
     */
    @Override
    protected void loadData() {

    }

    /**
     * A pager calls this when the tab is shown or hidden. Only the visible, logged-in case reloads
     * the session, fetches the balance and redraws the badge; hidden or logged-out calls change
     * nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (AppState.loggedIn) {
                loginBean = new UserSession(getContext()).getUser();
                loadAccount();
                // Only the exact string "T" counts as certified; null or any other value shows the
                // uncertified icon and text.
                if ("T".equals(loginBean.getUser().getIs_certified())) {
                    Glide.with(this).load(R.drawable.ic_rz_cg).into(mRzImg);
                    mRzInfoTv.setText("已实名认证");
                } else {
                    Glide.with(this).load(R.drawable.ic_rz_sb).into(mRzImg);
                    mRzInfoTv.setText("未实名认证");
                }
            }
        }
    }

    /**
     * Requests the account sum for the cached user. bindToLifecycle drops the response once the
     * fragment reaches the matching lifecycle end event, so the handlers below run only while the
     * fragment is active.
     */
    private void loadAccount() {
        //sum
        new AppApi().selectAccountSum(RequestBuilder.buildPlainRequest(loginBean.getUser().getUserid(), loginBean.getToken(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime()))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleSum((SumBean) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures only show a toast, and the previously shown
                        // balance stays.
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    public void handleSum(SumBean bean) {
                        // On success the new sum is written into the session and shown followed by
                        // 元, so a sum of 12.5 shows as "12.5元". A failure with isToken false shows
                        // the message and opens login; any other failure is silent.
                        if (bean.isSuccess()) {
                            loginBean.getUser().setSum(bean.getAccount().getSum());
                            new UserSession(getContext()).setUser(loginBean);
                            mYeTv.setText(bean.getAccount().getSum() + "元");
                            mPhoneTv.setText("账号：" + bean.getAccount().getPhonecode());
                        } else if (!bean.isToken()) {
                            uiHelper.showToast(bean.getMsg());
                            startActivity(LoginActivity.createIntent(getContext()));
                        }
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes are not resolved
        // against the container at this point.
        View view = inflater.inflate(R.layout.fragment_my_info_new, null);
        // initData must run after bind because it writes into the bound text views.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }


    /**
     * Redraws the whole profile header from AppState.loggedIn. The logged-in branch reads the
     * stored user and fills in name, phone, balance, avatar and badge. The logged-out branch hides
     * the function and exit rows and resets everything to placeholders. Called from onResume and
     * right after logout.
     */
    private void refreshLoginState() {
        if (AppState.loggedIn) {
            mLoginFunctionLayout.setVisibility(View.VISIBLE);
            //用户已经登录，显示用户名和头像
            loginBean = new UserSession(getContext()).getUser();
            //隐藏编辑按钮
            mEditInfoImg.setVisibility(View.GONE);
            //不可点击用户名
            mClickLogin.setClickable(false);
            mExitLayout.setVisibility(View.VISIBLE);

            if ("T".equals(loginBean.getUser().getIs_certified())) {
                Glide.with(this).load(R.drawable.ic_rz_cg).into(mRzImg);
                mRzInfoTv.setText("已实名认证");
            } else {
                Glide.with(this).load(R.drawable.ic_rz_sb).into(mRzImg);
                mRzInfoTv.setText("未实名认证");
            }

            String headimgurl = loginBean.getUser().getHeadimgurl();
            String avatarUrl = "";
            if (headimgurl != null) {
                String[] headimgurlArr = headimgurl.split("//");
                if (headimgurlArr != null && headimgurlArr.length == 2) {
                    avatarUrl = "http://" + headimgurlArr[1];
                }
            }

            Logger.d("头像地址 " + avatarUrl);

            // Only an empty stored value shows the bundled default directly; a null value, or one
            // that failed the split, is still passed to Glide with an empty avatarUrl.
            if ("".equals(headimgurl)) {
                mUserTxImg.setImageDrawable(getResources().getDrawable(R.drawable.person_photo));
            } else {
                //显示网络图片
                Glide.with(this).load(avatarUrl).apply(imageOptions).into(mUserTxImg);
            }

            // Made visible again here because the logged-out branch hides it.
            mPhoneTv.setVisibility(View.VISIBLE);
            //用户名
            mUsernameTv.setText(loginBean.getUser().getNickname());
            //电话
            mPhoneTv.setText("账号：" + loginBean.getUser().getPhonecode());
            //余额
            mYeTv.setText(loginBean.getUser().getSum() + "元");
        } else {
            mLoginFunctionLayout.setVisibility(View.GONE);
            mExitLayout.setVisibility(View.GONE);
            //隐藏编辑按钮
            mEditInfoImg.setVisibility(View.GONE);
            // mClickLogin becomes clickable only in this branch, so the name row opens login only
            // while logged out.
            mUsernameTv.setText("点击注册/登录");
            //显示默认头像
            mUserTxImg.setImageDrawable(getResources().getDrawable(R.drawable.person_photo));
            //可以点击用户名
            mClickLogin.setClickable(true);
            Glide.with(this).load(R.drawable.ic_rz_sb).into(mRzImg);
            mRzInfoTv.setText("未实名认证");
            //余额
            mYeTv.setText("￥0.00元");
            // INVISIBLE rather than GONE keeps the phone line's space, so the header does not
            // shift between the two states.
            mPhoneTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Redraws from the stored session first. If logged in, it then reloads the user and fetches a
     * fresh balance, whose response overwrites the balance and phone text that refreshLoginState
     * just set.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新登录状态
        refreshLoginState();
        if (AppState.loggedIn) {
            loginBean = new UserSession(getContext()).getUser();
            loadAccount();
        }
    }

    /**
     * Runs once per view creation. If measuring the cache directory throws, the trace is printed,
     * the cache label is left as it was and the version label is still set.
     */
    private void initData() {
        loginBean = new UserSession(getContext()).getUser();

        //实例化版本跟新类
        updateHelper = new UpdateChecker((MainActivity) getActivity());

        //获取缓存大小
        try {
            mCacheInfoTv.setText(CacheUtils.getFormattedSize(getActivity().getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取版本信息
        mVersionInfoTv.setText(uiHelper.getVersionName());
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.about_layout, R.id.version_info_layout, R.id.exit_bt, R.id.click_login, R.id.nfc_layout,
            R.id.clean_cache_layout, R.id.user_feedback_layout, R.id.user_info, R.id.user_setting_layout,
            R.id.modify_pwd_layout, R.id.bank_card_layout, R.id.modify_bind_phone_layout,  R.id.read_card_layout,
            R.id.rz_layout, R.id.card_repair_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_layout:
                //联系我们
                startActivity(AboutActivity.createIntent(getActivity(), "https://app1.citycard.example:443/citycard/ykapp/news/companyInfo?ftype=0&appid=YOUR_APP_ID"));
                break;
            // With a network, the update checker runs against the remote version file and package.
            // Without one, a dialog offers the wireless settings, and cancelling it starts the
            // checker's countdown instead.
            case R.id.version_info_layout:
                //版本信息
                if (uiHelper.isNetworkAvailable()) {
                    updateHelper.checkUpdate("https://appdown.citycard.example/down/version.txt",
                            "https://appdown.citycard.example/down/citycard.apk", false, null);
                } else {
                    uiHelper.showConfirmDialog("提示", "当前没有网络，请设置网络", "取消", "设置",
                            new UiHelper.ConfirmCallback() {
                                @Override
                                public void onCancel() {
                                    uiHelper.dismissConfirmDialog();
                                    updateHelper.startCountdown(null);
                                }

                                @Override
                                public void onConfirm() {
                                    uiHelper.dismissConfirmDialog();
                                    uiHelper.openWirelessSettings(getActivity());
                                }
                            });
                }
                break;
            // Confirming sends a cancel-account request but does not wait for it: the login flag
            // is cleared and the header redrawn at once, and the request's result and errors are
            // discarded.
            case R.id.exit_bt:
                uiHelper.showConfirmDialog("提示", "确定退出应用吗？", "取消", "退出",
                        new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                new AppApi().cancelAccount(
                                        RequestBuilder.buildPlainRequest(loginBean.getUser().getUserid(),
                                                loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime()))
                                        .subscribe(new ResponseSubscriber() {
                                            @Override
                                            public void onNext(Object data) {
                                                handleBase((BaseBean) data);
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            public void handleBase(BaseBean bean) {

                                            }
                                        });
                                // Every method here checks this global flag, so from now on
                                // onResume and setUserVisibleHint stop fetching the balance.
                                AppState.loggedIn = false;
                                refreshLoginState();
                                uiHelper.dismissConfirmDialog();
                            }
                        });
                break;
            case R.id.nfc_layout:
                //nfc充值
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;

            // Confirming empties the in-memory log buffer in MyApp, deletes the app cache and then
            // measures the cache directory again; if measuring throws, the label falls back to
            // "0.00MB".
            case R.id.clean_cache_layout:
                //清除缓存
                uiHelper.showConfirmDialog("提示", "确定需要清除所有缓存数据吗？","取消", "确定", new UiHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissConfirmDialog();
                    }

                    @Override
                    public void onConfirm() {
                        //清除日志
                        MyApp.logBuffer.delete(0, MyApp.logBuffer.length());

                        //清除缓存
                        CacheUtils.clearAppCache(getActivity());
                        //获取缓存大小
                        try {
                            mCacheInfoTv.setText(CacheUtils.getFormattedSize(getActivity().getCacheDir()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCacheInfoTv.setText("0.00MB");
                        }
                        uiHelper.dismissConfirmDialog();
                    }
                });
                break;
            case R.id.click_login:
                //登录界面
                startActivity(LoginActivity.createIntent(getActivity()));
                break;
            case R.id.user_feedback_layout:
                //用户反馈
                startActivity(FeedbackListActivity.createIntent(getActivity()));
                break;
            // Opens the in-app page screen on a profile URL that RequestBuilder signs with the
            // user id, token, app id and current time.
            case R.id.user_info:
                //用户信息
                startActivity(AboutActivity.createIntent(getContext(),
                        RequestBuilder.buildSignedUrl(loginBean.getUser().getUserid(), loginBean.getToken(),
                                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                "https://app1.citycard.example:443/citycard/ykapp/member/viewuserInfo")));
                break;
            case R.id.user_setting_layout:
                //我的设置
                startActivity(MySettingActivity.createIntent(getActivity()));
                break;
            case R.id.modify_pwd_layout:
                //修改密码
                startActivity(ModifyPwdActivity.createIntent(getActivity()));
                break;
            // Bind-phone flow: this fragment becomes the verifier's callback, then the server
            // returns a biz number and pid. startVerify runs only on a successful response, and
            // onResult below handles the outcome.
            case R.id.modify_bind_phone_layout:
                faceVerifier.setCallback(this);

                new AppApi().zhimaFaceCallback(RequestBuilder.buildPlainRequest(loginBean.getUser().getUserid(),
                        loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime()))
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber() {
                            // The wait dialog opens when the subscription starts and is closed on
                            // both the error path and the response path, so either outcome
                            // dismisses it.
                            @Override
                            public void onStart() {
                                //提示等待获取数据
                                uiHelper.showWaitDialog("正在请求中，请稍后……");
                            }

                            @Override
                            public void onNext(Object data) {
                                handleZhimaFace((ZhimafaceBean) data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                //取消显示等待对话框
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                            }

                            public void handleZhimaFace(ZhimafaceBean bean) {
                                // Dismissed before the success check so the dialog closes whether
                                // verification starts or an error message is shown.
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                if (bean.isSuccess()) {
                                    faceBizNo = bean.getBiz_no();
                                    // The outcome arrives at whichever callback is currently set
                                    // on the shared verifier, which here is this fragment's
                                    // onResult.
                                    faceVerifier.startVerify(getActivity(), faceBizNo, bean.getPid(), null);
                                } else {
                                    uiHelper.showToast(bean.getMsg());
                                }
                            }
                        });
                break;

            // Same request and verification as the bind-phone case, but with an anonymous callback
            // that clears itself and opens the card-repair screen instead of the phone-change
            // screen.
            case R.id.card_repair_layout:
                faceVerifier.setCallback(new ZhimaCallback() {
                    @Override
                    public void onResult(boolean result, boolean data, int code) {
                        faceVerifier.setCallback((ZhimaCallback) null);
                        // The branch order matches onResult: result true shows failure, otherwise
                        // data true counts as success and anything else as failure.
                        if (result) {
                            Toast.makeText(getContext(), "芝麻验证失败", Toast.LENGTH_SHORT).show();
                        } else if (data) {
                            Toast.makeText(getContext(), "芝麻验证成功", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(getContext(), CardRepairActivity.class));
                        } else {
                            Toast.makeText(getContext(), "芝麻验证失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                new AppApi().zhimaFaceCallback(RequestBuilder.buildPlainRequest(loginBean.getUser().getUserid(),
                        loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime()))
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber() {
                            @Override
                            public void onStart() {
                                //提示等待获取数据
                                uiHelper.showWaitDialog("正在请求中，请稍后……");
                            }

                            @Override
                            public void onNext(Object data) {
                                handleZhimaFace((ZhimafaceBean) data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                //取消显示等待对话框
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                            }

                            public void handleZhimaFace(ZhimafaceBean bean) {
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                if (bean.isSuccess()) {
                                    faceBizNo = bean.getBiz_no();
                                    faceVerifier.startVerify(getActivity(), faceBizNo, bean.getPid(), null);
                                } else {
                                    uiHelper.showToast(bean.getMsg());
                                }
                            }
                        });
                break;

            // Decided only from the cached user's is_certified value: "T" opens the bank-card
            // screen, and anything else, including null, shows a notice and opens certification
            // with false.
            case R.id.bank_card_layout:
                String is_certified = loginBean.getUser().getIs_certified();
                if (is_certified != null && "T".equals(is_certified)) {
                    //已经实名认证
                    startActivity(new Intent(getActivity(), BankCardMainActivity.class));
                } else {
                    //未实名认证
                    uiHelper.showToast("请先实名认证");
                    startActivity(CertificationActivity.newIntent(getContext(), false));
                }
                break;

            case R.id.read_card_layout:
                //读卡信息
                startActivity(new Intent(getContext(), ReadWriteCardNFCActivity.class));
                break;

            // Logged-in users get a certification-status request, bound until DESTROY_VIEW because
            // the handler writes into mRzImg and mRzInfoTv. Logged-out users are sent to login.
            case R.id.rz_layout:
                if (AppState.loggedIn) {
                    //认证
                    new AppApi().jcsmrzAppVerify(RequestBuilder.buildStatusRequest(loginBean.getUser().getUserid(),
                            loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime()))
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .subscribe(new ResponseSubscriber() {
                                @Override
                                public void onNext(Object data) {
                                    handleJcsmrz((JcsmrzBean) data);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    uiHelper.showToast("请求服务器失败，请稍后再试。");
                                }

                                // On success the session changes only when a row exists and
                                // is_certified is "T". The name, flag, both card numbers and the
                                // id type are copied from the row, saved, and the badge turns
                                // certified. Then verifytype "1" opens certification with true,
                                // and any other value just shows the message. A success without a
                                // row or with another flag only logs the message.
                                public void handleJcsmrz(JcsmrzBean bean) {
                                    Logger.d(bean.getMsg());
                                    if (bean.isSuccess()) {
                                        JcsmrzBean.RowBean row = bean.getRow();
                                        if (row != null && "T".equals(bean.getIs_certified())) {
                                            DoLoginBean.UserBean user = loginBean.getUser();
                                            user.setTruename(row.getTruename());
                                            user.setIs_certified(bean.getIs_certified());
                                            user.setCardnumber(row.getCardnumber());
                                            user.setCardnumber_(row.getCardnumber_());
                                            user.setIdtype(row.getIdtype());
                                            new UserSession(getContext()).setUser(loginBean);
                                            Glide.with(getContext()).load(R.drawable.ic_rz_cg).into(mRzImg);
                                            mRzInfoTv.setText("已实名认证");
                                            if ("1".equals(bean.getRow().getVerifytype())) {
                                                startActivity(CertificationActivity.newIntent(getContext(), true));
                                            } else {
                                                uiHelper.showToast(bean.getMsg());
                                            }
                                        }
                                    } else {
                                        if (!bean.isToken()) {
                                            uiHelper.showToast(bean.getMsg());
                                            startActivity(LoginActivity.createIntent(getContext()));
                                        } else if (bean.getRow() != null) {
                                            if ("1".equals(bean.getRow().getVerifytype())) {
                                                uiHelper.showToast(bean.getMsg());
                                                startActivity(CertificationActivity.newIntent(getContext(), true));
                                            } else {
                                                uiHelper.showToast(bean.getMsg());
                                            }
                                        } else {
                                            uiHelper.showToast(bean.getMsg());
                                            startActivity(CertificationActivity.newIntent(getContext(), false));
                                        }
                                        Glide.with(getContext()).load(R.drawable.ic_rz_sb).into(mRzImg);
                                        mRzInfoTv.setText("未实名认证");
                                    }
                                }
                            });
                } else {
                    uiHelper.showToast("请先登录！");
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                break;

            default:
                break;
        }

    }

    /**
     * Result handler for the bind-phone flow. It detaches itself first so the singleton holds no
     * reference to this fragment after one result. Only result false with data true counts as
     * success, which opens the phone-change screen carrying faceBizNo under the key face_biz_no.
     */
    @Override
    public void onResult(boolean result, boolean data, int check_code) {
        faceVerifier.setCallback((ZhimaCallback) null);
        if (result) {
            Toast.makeText(getContext(), "芝麻验证失败", Toast.LENGTH_SHORT).show();
        } else if (data) {
            Toast.makeText(getContext(), "芝麻验证成功", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(getContext(), ChangeBindPhoneActivity.class);
            intent.putExtra("face_biz_no", faceBizNo);
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "芝麻验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the bindings made in onCreateView; the view fields must not be used again until the
     * next onCreateView binds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Carries no ids and an empty body; clicks on the listed rows go to the overload above that
     * takes a View.
     */
    @OnClick
    public void onViewClicked() {
    }
}
