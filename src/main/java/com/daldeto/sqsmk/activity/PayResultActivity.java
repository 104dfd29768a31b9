/*
 * Shows the outcome of a payment and reports it to the server. createIntent packs status, info,
 * memo, amount, payment id and order id as string extras, and initView reads them back under the
 * same keys. initView then submits them with the session user id and token through
 * AppApi.alipayResult and shows success or failure text and icon. Every button closes the screen;
 * the look button also opens AboutActivity with an address signed by RequestBuilder.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.zf_ic_iv)
    ImageView mZfIcIv;
    @BindView(R.id.zf_status_tv)
    TextView mZfStatusTv;
    @BindView(R.id.zfje_tv)
    TextView mZfjeTv;
    @BindView(R.id.qd_bt)
    Button mQdBt;
    @BindView(R.id.look_bt)
    Button mLookBt;

    /**
     * Filled from intent extras in initView; any of them is null if the caller passed null.
     */
    private String status;
    private String info;
    private String memo;
    private String amount;
    private String paymentId;
    private String orderId;
    /**
     * Session read in initView; both the result request and the look button take the user id and
     * token from it.
     */
    private DoLoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        status = getIntent().getStringExtra("status");
        info = getIntent().getStringExtra("info");
        memo = getIntent().getStringExtra("memo");
        // The keys "je" and "id" must match the ones createIntent writes, or these fields stay
        // null.
        amount = getIntent().getStringExtra("je");
        paymentId = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderid");
        loginBean = new UserSession(this).getUser();
        mTopTitleTv.setText("转入结果");
        // The result is submitted before the display is set up and whatever the status is, with
        // the extras passed through unchanged.
        submitPayResult(status, info, memo, paymentId, orderId);
        // Only the exact string "9000" takes the success branch; null, empty or any other value
        // shows failure. E.g. status "9000" with memo "x" shows the success text followed by
        // "(x)".
        if (status != null && "9000".equals(status)) {
            String statusText = "支付成功";
            // The memo is appended in parentheses only when it is neither null nor empty.
            if (memo != null && !"".equals(memo)) {
                statusText += "(" + memo + ")";
            }
            mZfStatusTv.setText(statusText);
            mZfIcIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_cg));
        } else {
            String statusText = "支付失败";
            if (memo != null && !"".equals(memo)) {
                statusText += "(" + memo + ")";
            }
            mZfStatusTv.setText(statusText);
            mZfIcIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_sb));
        }
        // The amount is inserted as given; a missing extra would display as the text "null".
        mZfjeTv.setText("支付金额：" + amount + "元");
    }

    /**
     * 创建Intent
     */
    public static Intent createIntent(Context context, String status, String info,
                                      String memo, String je, String id, String orderid) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("info", info);
        intent.putExtra("memo", memo);
        intent.putExtra("je", je);
        intent.putExtra("id", id);
        intent.putExtra("orderid", orderid);
        return intent;
    }

    /**
     * The subscription is bound to the activity lifecycle; session user id, token, app id and
     * current time travel with the payment fields.
     */
    private void submitPayResult(String status, String info, String memo,
                                 String id, String orderId) {
        new AppApi().alipayResult(RequestBuilder.buildOrderResultRequest(loginBean.getUser().getUserid(),
                loginBean.getToken(), deviceInfo.getAppId(),
                DeviceUtils.getCurrentTime(), info, status, memo, id, orderId))
                .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The cast assumes every emitted item is a BaseBean.
                BaseBean bean = (BaseBean) o;
                onResult(bean);
            }

            public void onResult(BaseBean bean) {

            }
        });
    }

    @OnClick({R.id.layout_menu_back, R.id.qd_bt, R.id.look_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.qd_bt:
                finish();
                break;
            // finish only schedules this activity to close, so the startActivity that follows
            // still runs from this context.
            case R.id.look_bt:
                finish();
                // The signed address is built from user id, token, app id and the current time.
                startActivity(AboutActivity.createIntent(this,
                        RequestBuilder.buildSignedUrl(loginBean.getUser().getUserid(),
                                loginBean.getToken(), deviceInfo.getAppId(),
                                DeviceUtils.getCurrentTime(),
                                "https://app1.citycard.example:443/cardapp/ykapp/member/listTransferre")));
                break;
        }
    }
}
