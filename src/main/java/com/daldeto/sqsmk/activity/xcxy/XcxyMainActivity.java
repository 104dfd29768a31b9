/*
 * Main menu of the credit section. After binding its views, onCreate sets the title and reads the
 * stored login once in initView. A single click handler covers all four entries. The back entry
 * finishes the screen. The credit entry opens an authenticated web page in AboutActivity, with the
 * address built from the login's user id, token, real name and card number plus the app id and
 * current time. The other two entries start the recharge card query screen and the reservation
 * screen without passing any data.
 */
package com.daldeto.sqsmk.activity.xcxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.xcxy.yhcz.YhCzCardInfoQueryNewActivity;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;

public class XcxyMainActivity extends BaseActivity {


    @BindView(R.id.layout_menu_back)
    LinearLayout layoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.cxyf_layout)
    LinearLayout cxyfLayout;
    @BindView(R.id.yhcz_layout)
    LinearLayout yhczLayout;
    @BindView(R.id.yhczyy_layout)
    LinearLayout yhczyyLayout;

    /**
     * Read in initView and used only by the credit entry.
     */
    private DoLoginBean loginBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcxy_main);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        topTitleTv.setText("西楚信用");
        loginBean = new UserSession(this).getUser();
    }


    @OnClick({R.id.layout_menu_back, R.id.cxyf_layout, R.id.yhcz_layout, R.id.yhczyy_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.cxyf_layout:
                String cxyfUrl = "https://app1.cardservice.example:443/portal/ykapp/appentitycardinter_two/queryXyjf";

                // buildAuthUrl combines the fixed endpoint with the session values and the current
                // time, so the address is built again on each click.
                startActivity(AboutActivity.createIntent(this, RequestBuilder.buildAuthUrl(loginBean.getUser().getUserid(), loginBean.getToken(),
                        deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),cxyfUrl, loginBean.getUser().getTruename(), loginBean.getUser().getCardnumber())));
                break;
            case R.id.yhcz_layout:
                // The native screens get a plain intent and read any data they need themselves.
                startActivity(new Intent(this, YhCzCardInfoQueryNewActivity.class));
                break;
            case R.id.yhczyy_layout:
                startActivity(new Intent(this, YhczyyActivity.class));
                break;
        }
    }
}
