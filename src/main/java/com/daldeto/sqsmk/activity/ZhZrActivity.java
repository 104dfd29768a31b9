package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.GoodsBean;
import com.daldeto.sqsmk.bean.SumBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户转入
 */

public class ZhZrActivity extends BaseActivity {

    @BindView(R.id.je_rl) RecyclerView mJeRl;
    @BindView(R.id.layout_menu_back) LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv) TextView mTopTitleTv;
    @BindView(R.id.top_tv) TextView mTopTv;
    @BindView(R.id.menu_layout) LinearLayout mMenuLayout;
    @BindView(R.id.zs_name_tv) TextView mZsNameTv;
    @BindView(R.id.zj_number_tv) TextView mZjNumberTv;
    @BindView(R.id.je_tv) TextView mJeTv;
    @BindView(R.id.next_bt) Button mNextBt;
    @BindView(R.id.zj_ye_tv) TextView mZjYeTv;


    //商品Id
    private String mGoodsId;
    //商品名称
    private String mGoodsName;
    //是否自定义金额
    private String mIsCustom;
    //备注
    private String mRemarks;
    //选择金额
    private String mPrice = "";
    //定义金额
    private String mCustomAmount = "";
    private String mExtra;
    //登录接口信息
    private DoLoginBean mLoginBean;

    private BaseRecyclerAdapter<GoodsBean.ListObjBean> mAdapter;
    //默认选中Item
    private int mSelectedPosition = -1;

    /**
     * Items are only ever appended here, so each successful goods response adds to whatever is
     * already listed.
     */
    private List<GoodsBean.ListObjBean> mGoodsList = new ArrayList<GoodsBean.ListObjBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zh_zr);
        ButterKnife.bind(this);
        // initViews must run before loadGoods because every request reads mLoginBean, which
        // initViews loads from UserSession.
        initViews();
        // The goods callback uses mAdapter, which initRecyclerView assigns on the next line, so
        // this relies on the response arriving after onCreate returns.
        loadGoods();
        initRecyclerView();
    }

    /**
     * 加载商品信息
     */
    private void loadGoods() {
        AppApi appApi = new AppApi();
        // The request carries user id, token, device id and app version. It is bound to the
        // activity lifecycle so it stops with the activity.
        appApi.getGoods(RequestBuilder.buildGoodsRequest(mLoginBean.getUser().getUserid(), mLoginBean.getToken(), DeviceInfo.getDeviceId(), DeviceUtils.getVersionName()))
                .a(this.bindToLifecycle())
                .b(b.h.a_2.b())
                .a(b.a.b.a_2.a())
                .b(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onGoodsLoaded((GoodsBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    private void onGoodsLoaded(GoodsBean bean) {
                        // On success the new items are appended and the whole grid is redrawn.
                        if (bean.isSuccess()) {
                            mGoodsList.addAll(bean.getListObj());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // When isToken() is false the user is sent to log in again. Otherwise
                            // the server message goes in a dialog whose buttons only close it.
                            if (!bean.isToken()) {
                                ZhZrActivity.this.uiHelper.showToast(bean.getMsg());
                                startActivity(LoginActivity.createIntent(ZhZrActivity.this));
                            } else {
                                uiHelper.showTipDialog("提示", bean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissDialog();
                                    }

                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissDialog();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the balance is reloaded whenever the screen comes back
        // into view.
        loadBalance();
    }

    /**
     * 获取账户余额
     */
    private void loadBalance() {
        AppApi appApi = new AppApi();
        appApi.selectAccountSum(RequestBuilder.buildSumRequest(mLoginBean.getUser().getUserid(), mLoginBean.getToken(), DeviceInfo.getDeviceId(), DeviceUtils.getVersionName()))
                .a(this.bindToLifecycle())
                .b(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSumLoaded((SumBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    private void onSumLoaded(SumBean bean) {
                        if (bean.isSuccess()) {
                            //保存登录信息
                            mLoginBean.getUser().setSum(bean.getAccount().getSum());
                            // The new sum is written back into the saved login, so later
                            // UserSession reads see it.
                            new UserSession(ZhZrActivity.this).setUser(mLoginBean);
                            mZjYeTv.setText(bean.getAccount().getSum() + "元");
                        } else {
                            // A failure with isToken() true shows nothing here.
                            if (!bean.isToken()) {
                                uiHelper.showToast(bean.getMsg());
                                startActivity(LoginActivity.createIntent(ZhZrActivity.this));
                            }
                        }
                    }
                });
    }

    private void initViews() {
        mTopTitleTv.setText("账户转入");
        mTopTv.setText("转入记录");
        mJeTv.setText("转入金额");
        mLoginBean = new UserSession(this).getUser();
        // The cupid value is masked and followed by the real name. This text is passed on to the
        // confirm screen as shown.
        mZsNameTv.setText(uiHelper.maskText(mLoginBean.getUser().getCupid()) + "    " + mLoginBean.getUser().getTruename());
        mZjNumberTv.setText(mLoginBean.getUser().getCardnumber_());
    }

    private void initRecyclerView() {
        mAdapter = new BaseRecyclerAdapter<GoodsBean.ListObjBean>(this, mGoodsList, R.layout.je_func_item) {

            @Override
            public void convert(ItemViewHolder holder, GoodsBean.ListObjBean item, int position, boolean bound) {
                // Only the item at mSelectedPosition gets the filled background and white text, so
                // -1 leaves every item unselected.
                if (mSelectedPosition == position) {
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.shape_je_bg));
                    ((TextView) holder.findView(R.id.tv)).setTextColor(getResources().getColor(R.color.md_white_1000));
                } else {
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.shape_je_bg_1));
                    ((TextView) holder.findView(R.id.tv)).setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                ((TextView) holder.findView(R.id.tv)).setText(item.getGoodsname());
            }
        };
        // Three columns with 6dp spacing both ways.
        mJeRl.setLayoutManager(new GridLayoutManager(this, 3));
        mJeRl.addItemDecoration(new SpaceItemDecoration(uiHelper.dp2px(6.0F), uiHelper.dp2px(6.0F)));
        mJeRl.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The position is stored before notifyDataSetChanged so bindItem moves the
                // highlight to the clicked item.
                mSelectedPosition = position;
                mAdapter.notifyDataSetChanged();
                if (position >= 0) {
                    //说明商品是用户自定义输入
                    if ("1".equals(mGoodsList.get(position).getIscustom())) {//自定义金额
                        mIsCustom = mGoodsList.get(position).getIscustom();
                        // The dialog closes only on accepted input or cancel. mGoodsId, the name
                        // and the remarks below are set at once, before any amount is typed.
                        uiHelper.showInputDialog("提示", "限制：请输入整数元，大于等于10元且小于等于1000元", "取消", "确定", new UiHelper.InputCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissInputDialog();
                                //清空选项
                                mPrice = "";
                                // Cancel puts mJeTv back to the placeholder text that the next
                                // button checks for.
                                mCustomAmount = "";
                                mJeTv.setText("转入金额");
                            }

                            @Override
                            public void onInput(String s) {
                                com.c.a.f.a("选择金额： " + s);
                                //数字小数点获取
                                int index = s.indexOf(".");
                                int length = s.length();
                                // isSuccess is false when the input ends in a dot: "12." gives
                                // index 2 and length 3. With no dot the index is -1, so only an
                                // empty string fails.
                                boolean isSuccess = length == index + 1 ? false : true;
                                // Accepted when non-empty, not "0", numeric per NumberUtils, at
                                // least two characters long and not ending in a dot. "0.01" is
                                // also accepted on its own.
                                if ((s != null && !"".equals(s) && !"0".equals(s) && NumberUtils.isNumber(s) && s.length() > 1 && isSuccess) || "0.01".equals(s)) {
                                    uiHelper.dismissInputDialog();
                                    // The custom amount and the preset price exclude each other,
                                    // so setting one clears the other.
                                    mCustomAmount = s;
                                    mJeTv.setText(s + "元");
                                    //清空选项
                                    mPrice = "";
                                } else {
                                    uiHelper.showToast("请根据提示输入正确的金额");
                                }
                            }
                        });
                    } else {
                        mIsCustom = mGoodsList.get(position).getIscustom();
                        // Preset items take their price from getMarketprice(), and the label shows
                        // the goods name rather than an amount.
                        mPrice = mGoodsList.get(position).getMarketprice();
                        mJeTv.setText(mGoodsList.get(position).getGoodsname());
                        //清空自定义
                        mCustomAmount = "";
                    }

                    mGoodsId = mGoodsList.get(position).getGoodsid();
                    mGoodsName = mGoodsList.get(position).getGoodsname();
                    mRemarks = mGoodsList.get(position).getRmks();
                }
            }
        });

    }

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, ZhZrActivity.class);
        return intent;
    }

    @OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.next_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            // The record page is a web URL built from the same user id, token, device id and
            // version as the API requests.
            case R.id.menu_layout:
                //转入记录
                startActivity(AboutActivity.createIntent(this, RequestBuilder.buildWebUrl(mLoginBean.getUser().getUserid(), mLoginBean.getToken(), DeviceInfo.getDeviceId(), DeviceUtils.getVersionName(), "https://app1.cardservice.example:443/card/ykapp/member/listTransferre")));
                break;
            case R.id.next_bt:
                // This blocks only when there is no price, no custom amount and the label still
                // reads the placeholder. The placeholder must match the text set in initViews and
                // onCancel.
                if ("".equals(mPrice) && "".equals(mCustomAmount) && "转入金额".equals(mJeTv.getText().toString().trim())) {
                    uiHelper.showToast("请选择或者自定义输入金额");
                } else {
                    //跳转确认转账页面
                    startActivity(GoZzActivity.createIntent(this, mIsCustom, mGoodsId, mGoodsName, mPrice, mRemarks, mExtra, mCustomAmount, mZsNameTv.getText().toString().trim(), mZjNumberTv.getText().toString().trim(), mJeTv.getText().toString().trim()));
                }
                break;
        }
    }
}
