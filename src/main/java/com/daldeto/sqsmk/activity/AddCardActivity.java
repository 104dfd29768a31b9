/*
 * Binds a physical city card to the signed-in user. initViews reads the holder name, ID number and
 * ID type once from UserSession. The card face number is either typed in or arrives on RxBus as a
 * CardDataBean, and the NFC button opens CardInfoQueryNewActivity. Pressing the bind button checks
 * the four values and asks for confirmation. It then calls AppApi.bindEntityCard with the user id,
 * token, app id and current time. On success the screen closes, and when the response reports
 * isToken false LoginActivity is opened.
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

import rx.functions.Action1;
import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.RxBus;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.nfc.CardInfoQueryNewActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.CardDataBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

public class AddCardActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.card_num_tv)
    EditText mCardNumTv;
    @BindView(R.id.nfc_read_bt)
    Button mNfcReadBt;
    @BindView(R.id.do_bt)
    Button mDoBt;
    @BindView(R.id.kz_name_tv)
    TextView mKzNameTv;
    @BindView(R.id.sfz_num_tv)
    TextView mSfzNumTv;
    @BindView(R.id.zjlx_tv)
    TextView zjlxTv;
    /**
     * Set on the first onResume and unsubscribed in onDestroy, so the RxBus subscription is made
     * once per activity instance and released with it.
     */
    private Subscription subscription;
    private DoLoginBean loginBean;
    /**
     * cardNum and name are re-read from the views on each bind press. idType and idNumber are set
     * only once, from the session in initViews, and never from the form.
     */
    private String cardNum;
    private String idType;
    private String idNumber;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) subscription.unsubscribe();
    }

    private void initViews() {
        mTopTitleTv.setText("绑定市民卡");
        // Requires a signed-in session: if getUser or the inner getUser returns null, this line
        // throws before any view is filled.
        loginBean = new UserSession(this).getUser();
        mKzNameTv.setText(loginBean.getUser().getTruename());
        // The displayed number comes from getCardnumber_, while the value sent to the server comes
        // from getCardnumber on the line below.
        mSfzNumTv.setText(loginBean.getUser().getCardnumber_());

        idNumber = loginBean.getUser().getCardnumber();
        idType = loginBean.getUser().getIdtype();
        // A null idType is mapped to the empty string, so the switch on a String cannot throw.
        // Only "01" gets the 身份证 label; every other value, including null, shows 其他.
        switch (idType == null ? "" : idType) {
            case "01":
                zjlxTv.setText("身份证");
                break;
            default:
                zjlxTv.setText("其他");
                break;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AddCardActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes on the first resume only. Every CardDataBean posted on RxBus overwrites
        // the card number field, and errors are only shown as a toast.
        if (subscription == null) subscription = RxBus.getInstance().toObservable(CardDataBean.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleCardData((CardDataBean) o);
                    }

                    public void handleCardData(CardDataBean cardData) {
                        mCardNumTv.setText(cardData.getCardFaceNum());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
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
            // Only opens the reader screen. Any card number comes back through the RxBus
            // subscription made in onResume, not through a result from this call.
            case R.id.nfc_read_bt:
                startActivity(new Intent(this, CardInfoQueryNewActivity.class));
                break;
            case R.id.do_bt:
                // Read on every press, so any edits made since the last attempt are used.
                cardNum = mCardNumTv.getText().toString().trim();
                name = mKzNameTv.getText().toString().trim();

                // Checks run in this order and stop at the first empty value, so at most one toast
                // appears. For example, an empty card number is the only thing reported even when
                // idNumber is also empty.
                if (TextUtils.isEmpty(cardNum)) {
                    uiHelper.showToast("卡面号不能为空！");
                } else if (TextUtils.isEmpty(name)) {
                    uiHelper.showToast("卡主姓名不能为空！");
                } else if (TextUtils.isEmpty(idType)) {
                    uiHelper.showToast("证件类型不能为空！");
                } else if (TextUtils.isEmpty(idNumber)) {
                    uiHelper.showToast("证件号码不能为空！");
                } else {
                    // The server call happens only after the user confirms. Cancel just closes the
                    // dialog and keeps the entered data for another try.
                    uiHelper.showConfirmDialog("提示", "确定绑定该张卡吗？", "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();

                            // bindToLifecycle ties the request to this activity's lifecycle, so
                            // the subscriber stops receiving results once that lifecycle ends.
                            new AppApi().bindEntityCard(RequestBuilder.buildAliasCustCardRequest(
                                    loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                    cardNum, name, idNumber, idType))
                                    .compose(bindToLifecycle())
                                    .subscribe(new ResponseSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleResult((BaseBean) o);
                                        }

                                        // Both branches dismiss the loading dialog first. On
                                        // success the activity finishes and the server message is
                                        // toasted. On failure the message is toasted, and when
                                        // isToken is false LoginActivity is also started.
                                        public void handleResult(BaseBean baseBean) {
                                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                            if (baseBean.isSuccess()) {
                                                finish();
                                                uiHelper.showToast(baseBean.getMsg());
                                            } else {
                                                uiHelper.showToast(baseBean.getMsg());
                                                if (!baseBean.isToken()) {
                                                    uiHelper.showToast(baseBean.getMsg());
                                                    startActivity(LoginActivity.createIntent(AddCardActivity.this));
                                                }
                                            }
                                        }

                                        // The loading dialog shown here is dismissed through
                                        // uiHelper.loadingDialog in both handleResult and
                                        // onError, so the show and dismiss calls must stay paired.
                                        @Override
                                        public void onStart() {
                                            uiHelper.showLoadingDialog("正在绑定中，请耐心等待……", false);
                                        }

                                        // Any error from the request observable ends here instead
                                        // of in handleResult. So the dialog is dismissed here too,
                                        // and a fixed retry message replaces the server text.
                                        @Override
                                        public void onError(Throwable e) {
                                            uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                                            uiHelper.showToast("请求服务器失败，请稍后再试。");
                                        }
                                    });
                        }
                    });
                }
                break;
        }
    }
}
