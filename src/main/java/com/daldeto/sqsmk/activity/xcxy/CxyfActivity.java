/*
 * Shows the logged-in user's credit details. onCreate binds the views, then initData sets the
 * title, reads the stored login from UserSession and starts a single credit query. That query is
 * built from the user id, token, app id, current time, real name and card number. The subscription
 * is tied to the activity lifecycle. A wait dialog opens when the request starts and is closed on
 * both success and error. A successful response fills the level, points, balance and discount
 * views, and a failed one only shows the server's message.
 */
package com.daldeto.sqsmk.activity.xcxy;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.XyjfBean;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;

public class CxyfActivity extends BaseActivity {
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.tv_yhyy_level)
    TextView tvYhyyLevel;
    @BindView(R.id.tv_yhyy_integral)
    TextView tvYhyyIntegral;
    @BindView(R.id.tv_yhyy_discount)
    TextView tvYhyyDiscount;
    @BindView(R.id.tv_yhyy_yue)
    TextView tvYhyyYue;


    /**
     * Raw values from the last successful response; they are written only in handleResult.
     */
    private String integral;
    private String discountRate;
    private String balance;
    private DoLoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cxyf);
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        mTopTitleTv.setText("查信用分");
        // The login must be read before loadCreditInfo, because the request is built from its user
        // and token.
        loginBean = new UserSession(CxyfActivity.this).getUser();

        loadCreditInfo();

    }


    @OnClick({R.id.layout_menu_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
        }
    }

    /*信用信息*/
    private void loadCreditInfo() {

        // bindToLifecycle ties the subscription to this activity, so the callbacks below are tied
        // to its lifetime.
        new AppApi().queryXyjf(RequestBuilder.buildCardAliasRequest(loginBean.getUser().getUserid(), loginBean.getToken(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), loginBean.getUser().getTruename(), loginBean.getUser().getCardnumber(), "", "")).compose(bindToLifecycle()).subscribe(new ResponseSubscriber<XyjfBean>() {
            @Override
            public void onError(Throwable e) {
                // A failed request closes the dialog and shows a message, and the fields keep
                // their layout defaults.
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                uiHelper.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在加载中，请稍后");
            }

            @Override
            public void onNext(XyjfBean dataBean) {

                handleResult(dataBean);

            }

            public void handleResult(XyjfBean dataBean) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                // On a reported failure the server message is shown and the views keep whatever
                // text they had.
                if (dataBean.isSuccess()) {
                    integral = dataBean.getIntegral();
                    discountRate = dataBean.getDiscount_rate();
                    balance = dataBean.getSyamt();
                    tvYhyyLevel.setText(dataBean.getGrade());
                    tvYhyyIntegral.setText(integral);
                    // The balance is shown with the yuan unit appended.
                    tvYhyyYue.setText(balance + "元");
                    // Only the exact text "1" counts as no discount. Any other value is parsed as
                    // a float and multiplied by ten: "0.9" shows as 9.0折 and "0.85" as 8.5折, while
                    // "1.0" would show as 10.0折.
                    if (discountRate.equals("1")) {
                        tvYhyyDiscount.setText("无折扣");
                    } else {
                        tvYhyyDiscount.setText(Float.parseFloat(discountRate) * 10 + "折");
                    }
                } else {
                    uiHelper.showToast(dataBean.getMsg());
                }
            }
        });

    }
}
