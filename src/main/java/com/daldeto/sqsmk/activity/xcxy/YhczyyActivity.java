/*
 * Lets the user choose a card for a discounted recharge reservation and then continue to
 * YhczyyActivity2. onCreate binds the views, reads the stored login, shows the reservation records
 * entry in the title bar and requests the user's bound cards. The bound-card response fills a
 * spinner from two parallel arrays, one holding raw card numbers and one holding display text.
 * Selecting a row copies both into selectedCardNo and selectedCardName. A card number typed into
 * the input dialog overwrites the same two fields, so the most recent choice from either source
 * wins. The next button only continues once selectedCardNo is non-empty, and it passes the number,
 * the type and the display name on.
 */
package com.daldeto.sqsmk.activity.xcxy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.SelectCardBindinterBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

public class YhczyyActivity extends BaseActivity {


    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    @BindView(R.id.cyk_sp)
    MaterialSpinner mCykSp;
    @BindView(R.id.ybdc_sp)
    MaterialSpinner mYbdcSp;
    @BindView(R.id.yy_card_name_tv)
    TextView mYyCardNameTv;
    @BindView(R.id.input_cardname_bt)
    Button mInputCardnameBt;
    @BindView(R.id.next_bt)
    Button mNextBt;
    /**
     * Starts empty so the next button refuses to continue until a card has been picked or typed;
     * it is always the unformatted number.
     */
    private String selectedCardNo = "";
    /**
     * Display form of the chosen card, either the spinner text or the spaced typed number.
     */
    private String selectedCardName = "";
    private DoLoginBean loginBean;
    private int selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhczyy);
        ButterKnife.bind(this);

        loginBean = new UserSession(YhczyyActivity.this).getUser();
        initView();
        loadBoundCards(); //加载数据
    }

    private void loadBoundCards() {

        // This request shows no wait dialog. Errors are logged and shown as a toast, and the
        // spinner is then left without an adapter.
        new AppApi().queryBindCardNoLose(RequestBuilder.buildTokenLogRequest(loginBean.getUser().getUserid(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "", "20", loginBean.getToken())).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<SelectCardBindinterBean>() {
            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
                uiHelper.showToast("请求服务器失败，请稍后再试。");
            }

            @Override
            public void onNext(SelectCardBindinterBean dataBean) {
                handleCards(dataBean);
            }

            public void handleCards(SelectCardBindinterBean dataBean) {
                // strings holds raw card numbers and strings1 the matching display text; both use
                // the same positions, so one spinner position indexes both.
                String[] strings;
                String[] strings1;
                if (dataBean.isSuccess()) {
                    if (dataBean.getRow() != null && dataBean.getRow().size() > 0) {
                        // A single card gets an extra empty trailing row. For example, one card
                        // gives three rows (hint, card, empty) and three cards give four rows
                        // (hint plus three cards).
                        if (dataBean.getRow().size() == 1) {
                            strings = new String[dataBean.getRow().size() + 2];
                            strings1 = new String[dataBean.getRow().size() + 2];
                        } else {
                            strings = new String[dataBean.getRow().size() + 1];
                            strings1 = new String[dataBean.getRow().size() + 1];
                        }

                        // Row 0 is a hint row in both arrays, and the listener skips it.
                        strings[0] = "此处可以选择已绑定的卡";
                        strings1[0] = "此处可以选择已绑定的卡";
                        for (int i = 0; i < dataBean.getRow().size(); i++) {
                            strings[i + 1] = dataBean.getRow().get(i).getAliascardno();
                            // Display text is the card number split by formatWithSpaces, followed
                            // by two spaces and the cardholder's real name.
                            strings1[i + 1] = uiHelper.formatWithSpaces(dataBean.getRow().get(i).getAliascardno()) + "  " + dataBean.getRow().get(i).getTruename();
                        }
                        if (dataBean.getRow().size() == 1) {
                            strings[dataBean.getRow().size() + 1] = "";
                            strings1[dataBean.getRow().size() + 1] = "";
                        }

                    } else {
                        // With no bound cards, the rows are a notice and an empty row. Picking the
                        // empty row sets selectedCardNo to "", so the next button still refuses.
                        strings = new String[]{"暂无已绑定卡信息", ""};
                        strings1 = new String[]{"暂无已绑定卡信息", "",};

                    }
                    ArrayAdapter adapter = new ArrayAdapter(YhczyyActivity.this, R.layout.item_my_sp, strings1);
                    mYbdcSp.setAdapter(adapter);
                    //设置已绑定卡选中监听事件
                    String[] finalStrings1 = strings1;
                    String[] finalStrings = strings;
                    mYbdcSp.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object item) {
                            // Choosing the hint row leaves any earlier selection, including a
                            // typed one, in place.
                            if (position != 0) {
                                mYyCardNameTv.setText(finalStrings1[position]);
                                selectedCardNo = finalStrings[position];
                                selectedCardName = finalStrings1[position];
                            }
                        }

                    });
                } else {
                    // When the token is rejected, the message is shown and the login screen is
                    // started; this screen is not finished and stays underneath.
                    if (!dataBean.isToken()) {
                        uiHelper.showToast(dataBean.getMsg());
                        startActivity(LoginActivity.createIntent(YhczyyActivity.this));
                    } else {
                        // Any other failure only shows the message in a dialog that either button
                        // closes.
                        uiHelper.showOneConfirmDialog("提示", dataBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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


    private void initView() {
        mTopTitleTv.setText("优惠充值预约");

        // The title bar's right-hand entry is hidden by default in the layout and is turned on
        // here for the reservation records.
        mMenuLayout.setVisibility(View.VISIBLE);
        mTopTv.setText("预约记录");

    }


    @OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.next_bt, R.id.input_cardname_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                String yyyyjl_url = "https://app1.cardservice.example:443/portal/ykapp/appentitycardinter_two/listyuyueTransferre";


                // The records page opens in AboutActivity, at an address signed with the user id,
                // token, app id and current time.
                startActivity(AboutActivity.createIntent(this, RequestBuilder.buildSignedUrl(loginBean.getUser().getUserid(), loginBean.getToken(),
                        deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),yyyyjl_url)));
                break;
            case R.id.input_cardname_bt:
                uiHelper.showInputCardDialog("手动输入卡号", "取消", "确定", new UiHelper.InputCallback() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissInputCardDialog();
                    }

                    @Override
                    public void onConfirm(String cardNumber) {
                        // A null or empty entry keeps the dialog open and shows a toast. Otherwise
                        // the raw digits become selectedCardNo and the spaced form is used for
                        // display, replacing any spinner choice.
                        if (cardNumber == null || "".equals(cardNumber)) {
                            uiHelper.showToast("请输入卡号");
                        } else {
                            uiHelper.dismissInputCardDialog();
                            mYyCardNameTv.setText(uiHelper.formatWithSpaces(cardNumber));
                            selectedCardNo = cardNumber;
                            selectedCardName = uiHelper.formatWithSpaces(cardNumber);
                        }
                    }
                });
                break;
            case R.id.next_bt:
                // Checks only the number; selectedCardName is passed along as it stands.
                if (TextUtils.isEmpty(selectedCardNo)) {
                    uiHelper.showToast("请选择需要充值预约的卡号或者手动输入卡号");
                    return;
                }
                // The chosen number, type and display name are handed to the next step through
                // newIntent.
                startActivity(YhczyyActivity2.newIntent(this, selectedCardNo, selectedType,selectedCardName));
                break;
        }
    }
}
