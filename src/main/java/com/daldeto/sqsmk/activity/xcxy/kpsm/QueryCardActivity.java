/*
 * Lets the logged-in user check whether a card is registered under their real name before writing
 * it. onCreate binds the views and fills the holder name, displayed document number and document
 * type from the stored session. onResume subscribes once to RxBus CardDataBean events, so a card
 * face number posted there replaces the input box text. The query button validates the fields,
 * picks the DES or CPU endpoint by the card-number prefix, and then either opens WriteCardActivity
 * or shows the server's message in a one-button dialog. The bus subscription is released in
 * onDestroy, and both requests are bound to the activity lifecycle.
 */
package com.daldeto.sqsmk.activity.xcxy.kpsm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.RxBus;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.nfc.CardInfoQueryNewActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.CardDataBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.PersionAndCardInfoCpuBean;
import com.daldeto.sqsmk.bean.PersionAndCardInfoDesBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

/**
 * 卡片实名
 */
public class QueryCardActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.card_num_tv)
    EditText mCardNumTv;//卡面号
    @BindView(R.id.nfc_read_bt)
    Button mNfcReadBt;//读卡片
    @BindView(R.id.kz_name_tv)
    TextView mKzNameTv;//卡主姓名
    @BindView(R.id.sfz_num_tv)
    TextView mSfzNumTv;//身份证号码
    @BindView(R.id.do_bt)
    Button mDoBt;//查询
    @BindView(R.id.zjlx_tv)
    TextView zjlxTv;//证件类型


    /**
     * Created lazily in the first onResume and kept across pause and resume, so the activity holds
     * one bus listener; it is released only in onDestroy.
     */
    private Subscription subscription;//rxbus
    /**
     * Document number from the session; here it only feeds the emptiness check, because the
     * requests read it from the session again.
     */
    private String cardNumber;//证件号码
    /**
     * Session document type; besides choosing the label it must be non-empty for a query to run.
     */
    private String idType;//证件类型
    private DoLoginBean loginBean;
    /**
     * Set on each query click and read again inside the async result callbacks, so the intent
     * extra carries the value from the latest click.
     */
    private String cardNum;//卡面号
    /**
     * Taken from the name text view, which loadUserInfo fills from the session; it is only checked
     * for emptiness.
     */
    private String holderName;//卡主姓名

    private String lastInput = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_card);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it writes into the bound views.
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    //加载界面信息
    private void loadUserInfo() {

        mTopTitleTv.setText("卡片实名");

        // The session user and its nested user object are dereferenced without checks, so this
        // screen depends on a stored login.
        loginBean = new UserSession(this).getUser();
        mKzNameTv.setText(loginBean.getUser().getTruename());
        mSfzNumTv.setText(loginBean.getUser().getCardnumber_());

        cardNumber = loginBean.getUser().getCardnumber();
        idType = loginBean.getUser().getIdtype();
        // Only code "01" gets the ID-card label; every other value gets the generic "other" label.
        switch (idType) {
            case "01":
                zjlxTv.setText("身份证");
                break;
            default:
                zjlxTv.setText("其他");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops repeated onResume calls, such as returning from the NFC screen,
        // from stacking listeners. Each CardDataBean overwrites the card-number field, and a
        // stream error is shown as a toast.
        if (subscription == null) subscription = RxBus.getInstance().toObservable(CardDataBean.class)
                .subscribe(new Action1<CardDataBean>() {
                    @Override
                    public void call(CardDataBean cardDataBean) {
                        mCardNumTv.setText(cardDataBean.getCardFaceNum());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        uiHelper.showToast(throwable.getMessage());
                    }
                });
    }

    @OnClick({R.id.layout_menu_back, R.id.nfc_read_bt, R.id.do_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.nfc_read_bt:
                // This screen never reads an activity result; a card number arrives only through
                // the RxBus subscription set up in onResume.
                startActivity(new Intent(this, CardInfoQueryNewActivity.class));
                break;

            case R.id.do_bt:
                // Trimming makes an input of only spaces count as empty.
                cardNum = mCardNumTv.getText().toString().trim();
                holderName = mKzNameTv.getText().toString().trim();

                // Checks run in order and only the first failure is shown. A valid number is then
                // routed by prefix: 000088123 goes to the DES query, 3104567 and 031045 go to the
                // CPU query, and 12345 gets the "wrong card number" toast.
                if (TextUtils.isEmpty(cardNum)) {
                    uiHelper.showToast("卡面号不能为空！");
                } else if (TextUtils.isEmpty(holderName)) {
                    uiHelper.showToast("卡主姓名不能为空！");
                } else if (TextUtils.isEmpty(idType)) {
                    uiHelper.showToast("证件类型不能为空！");
                } else if (TextUtils.isEmpty(cardNumber)) {
                    uiHelper.showToast("证件号码不能为空！");
                } else if (cardNum.startsWith("88") || cardNum.startsWith("000088")) {
                    //DES卡查询
                    queryDesCardInfo();
                } else if (cardNum.startsWith("03104") || cardNum.startsWith("3104")) {
                    //CPU卡查询
                    queryCpuCardInfo();
                } else {
                    uiHelper.showToast("输入卡号有误");
                }
                break;
        }
    }

    //cpu卡查询接口
    private void queryCpuCardInfo() {
        AppApi api = new AppApi();

        // Both queries send the same request: session user id, token, app id, time, session
        // document number, card face number and session name. Only the endpoint and the result
        // bean differ.
        api.queryCpuCardInfo(RequestBuilder.buildIdAliasNameRequest(
                loginBean.getUser().getUserid()
                , loginBean.getToken()
                , deviceInfo.getAppId()
                , DeviceUtils.getCurrentTime()
                , loginBean.getUser().getCardnumber()
                , cardNum
                , loginBean.getUser().getTruename()))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCpuResult((PersionAndCardInfoCpuBean) o);
                    }

                    @Override
                    public void onStart() {
                        // The wait dialog opened here is dismissed both in onError and at the
                        // start of the result handler, so each outcome closes it.
                        uiHelper.showWaitDialog("正在查询，请耐心等待……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    // Two levels of outcome. If isSuccess is false, the top-level msg is shown. If
                    // it is true but isshiming or hascard is not "2", the row msg is shown. For
                    // example, isshiming "2" with hascard "1" still ends in the dialog. Only when
                    // both are "2" does the activity move on.
                    public void handleCpuResult(PersionAndCardInfoCpuBean bean) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        if (bean.isSuccess()) {
                            //判断是否实名及有无该卡
                            if (!bean.getRow().getIsshiming()
                                    .equals("2") || !bean.getRow().getHascard().equals("2")) {
                                showMessageDialog(bean.getRow().getMsg());
                            } else {
                                //实名就跳转下个界面
                                Intent intent = new Intent(QueryCardActivity.this, WriteCardActivity.class);
                                // Reads the field at response time, not at request time.
                                intent.putExtra("cardNum", cardNum);
                                // The name comes from the session, not from the text view that was
                                // validated.
                                intent.putExtra("name", loginBean.getUser().getTruename());
                                intent.putExtra("cardclass", bean.getRow().getCardclass());
                                intent.putExtra("validterm", bean.getRow().getValidterm());
                                intent.putExtra("idcard", bean.getRow().getIdcard());
                                startActivity(intent);
                            }
                        } else {
                            showMessageDialog(bean.getMsg());
                        }
                    }
                });
    }

    //提示框
    private void showMessageDialog(String msg) {
        // Confirm and cancel both just close the dialog, so the user stays on this screen.
        uiHelper.showOneConfirmDialog("提示", msg, "确定", new UiHelper.ConfirmCallback() {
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

    //des卡查询接口
    private void queryDesCardInfo() {
        // Matches queryCpuCardInfo step for step; only the endpoint and the cast to
        // PersionAndCardInfoDesBean differ, so any change to validation of the result or to the
        // extras passed on must be made in both.
        AppApi api = new AppApi();

        api.queryDesfireCardInfo(RequestBuilder.buildIdAliasNameRequest(
                loginBean.getUser().getUserid()
                , loginBean.getToken()
                , deviceInfo.getAppId()
                , DeviceUtils.getCurrentTime()
                , loginBean.getUser().getCardnumber()
                , cardNum
                , loginBean.getUser().getTruename()))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleDesResult((PersionAndCardInfoDesBean) o);
                    }

                    @Override
                    public void onStart() {
                        uiHelper.showWaitDialog("正在查询，请耐心等待……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    // Same decision as handleCpuResult: both row flags must equal "2" to open
                    // WriteCardActivity with the card class, validity term and ID card from the
                    // row.
                    public void handleDesResult(PersionAndCardInfoDesBean bean) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        if (bean.isSuccess()) {
                            //判断是否实名及有无该卡
                            if (!bean.getRow().getIsshiming()
                                    .equals("2") || !bean.getRow().getHascard().equals("2")) {
                                showMessageDialog(bean.getRow().getMsg());
                            } else {
                                //实名就跳转下个界面
                                Intent intent = new Intent(QueryCardActivity.this, WriteCardActivity.class);
                                intent.putExtra("cardNum", cardNum);
                                intent.putExtra("name", loginBean.getUser().getTruename());
                                intent.putExtra("cardclass", bean.getRow().getCardclass());
                                intent.putExtra("validterm", bean.getRow().getValidterm());
                                intent.putExtra("idcard", bean.getRow().getIdcard());
                                startActivity(intent);
                            }
                        } else {
                            showMessageDialog(bean.getMsg());
                        }
                    }
                });
    }
}
