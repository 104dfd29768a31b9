/*
 * Shows a transfer-in screen: it lists payment methods in a RecyclerView and lets the user pick
 * one. On confirm it posts an order request built from goods data passed in the launching Intent,
 * then hands the returned order to PayLauncher. createIntent writes the extras under keys that
 * initData reads back, so both must keep the same key strings. onCreate binds views before
 * initData fills the summary text views, and initData must run before initView because the adapter
 * is built over payTypes. The chosen position becomes payType, which confirm requires; either
 * payment outcome opens PayResultActivity and closes this screen.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.pay.PayCallback;
import com.daldeto.sqsmk.pay.PayInfo;
import com.daldeto.sqsmk.pay.PayLauncher;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.AccountTransfer;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.List;
import java.util.Map;

public class GoZzActivity extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.zzfs_rl)
    RecyclerView mZzfsRl;
    @BindView(R.id.qr_bt)
    Button mQrBt;
    @BindView(R.id.zs_name_tv)
    TextView mZsNameTv;
    @BindView(R.id.zj_number_tv)
    TextView mZjNumberTv;
    @BindView(R.id.je_tv)
    TextView mJeTv;
    /**
     * Each entry holds Integer values under "title", "ic" and "type". title is passed to setText
     * as a string resource id, ic goes to the item image, and type becomes payType.
     */
    private List<Map<String, Integer>> payTypes;     //支付类型
    private String payType = "";  //支付类型
    private BaseRecyclerAdapter<Map<String, Integer>> adapter;  //填充列表
    /**
     * Position of the chosen payment row; -1 means nothing is chosen, so no row keeps its
     * indicator shown until the first tap.
     */
    private int selectedIndex = -1;                              //NO选择项
    private int initDone = 0;                                  //状态

    private String isCustom;//1自定金额
    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String marketPrice;//商品市场价格
    private String detail;//商品详情
    private String orId;
    /**
     * Used as the amount when isCustom is "1", or when marketPrice is empty.
     */
    private String price;//自定义金额
    private DoLoginBean user;
    private String transferId;//订单id
    private String orderId;//订单号
    private String zsName;
    private String zjNum;
    private String je;//金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_zz);
        // Binding first is required because initData writes straight into the bound text views.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // Supplies the user id and token that are later sent with the order request.
        user = new UserSession(this).getUser();
        // 填充转入方式数据
        payTypes = RequestBuilder.getPaymentTypes();
        isCustom = getIntent().getStringExtra("iscustom");
        goodsId = getIntent().getStringExtra("goodsid");
        goodsName = getIntent().getStringExtra("goodsname");
        marketPrice = getIntent().getStringExtra("marketprice");
        // The key is spelled "detial" both here and in createIntent; changing one without the
        // other leaves detail null.
        detail = getIntent().getStringExtra("detial");
        orId = getIntent().getStringExtra("orid");
        price = getIntent().getStringExtra("price");
        zsName = getIntent().getStringExtra("zsname");
        zjNum = getIntent().getStringExtra("zjnum");
        je = getIntent().getStringExtra("je");
        mZsNameTv.setText(zsName);
        mJeTv.setText(je);
        mZjNumberTv.setText(zjNum);
    }

    private void initView() {
        // 标题
        mTopTitleTv.setText("选择转入方式");

        // 填充简单数据
        adapter = new BaseRecyclerAdapter<Map<String, Integer>>(this, payTypes, R.layout.zzxz_func_item) {
            @Override
            public void convert(ItemViewHolder holder, Map<String, Integer> item, int position, boolean isScrolling) {
                ImageView bottomIv = (ImageView) holder.findView(R.id.zzxz_bottom_iv);
                if (initDone == 0) {
                    ((TextView) holder.findView(R.id.zzxz_title_tv)).setText(item.get("title"));
                    holder.setImageResource2(R.id.zzxz_top_iv, item.get("ic"));
                    bottomIv.setVisibility(View.VISIBLE);
                    initDone = 1;
                }
                // Every rebind recomputes the indicator from selectedIndex, so recycled rows never
                // keep a stale marker; only the selected position shows it.
                if (selectedIndex == position) {
                    bottomIv.setVisibility(View.VISIBLE);
                } else {
                    bottomIv.setVisibility(View.INVISIBLE);
                }
                ((TextView) holder.findView(R.id.zzxz_title_tv)).setText(item.get("title"));
                holder.setImageResource2(R.id.zzxz_top_iv, item.get("ic"));
            }
        };

        mZzfsRl.setLayoutManager(new LinearLayoutManager(this));
        mZzfsRl.addItemDecoration(new SpaceItemDecoration(GoZzActivity.this.uiHelper.dpToPx(0f),
                GoZzActivity.this.uiHelper.dpToPx(0.5f),
                getResources().getColor(R.color.def_line)));
        mZzfsRl.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                selectedIndex = position;
                // Rebinding the whole list moves the indicator from the old row to the tapped one.
                adapter.notifyDataSetChanged();
                if (position >= 0) {
                    // Concatenating with "" turns the Integer type into a string, e.g. 2 becomes
                    // "2", which the confirm check then sees as non-empty.
                    payType = payTypes.get(position).get("type") + "";
                }
            }
        });
    }

    @OnClick({R.id.layout_menu_back, R.id.qr_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.qr_bt: {
                // Any one-button dialog left from an earlier failed request is closed before a new
                // attempt.
                uiHelper.dismissOneConfirmDialog();
                if (TextUtils.isEmpty(payType)) {
                    uiHelper.showToast("请选择一种支付方式");
                    return;
                }
                // Only the empty string fails these checks; a missing extra is null, and
                // "".equals(null) is false, so it passes. The price pair passes when either is
                // non-empty, e.g. marketPrice "" with price "50". If any check fails, the click
                // does nothing and shows no message.
                if (!"".equals(isCustom) && !"".equals(goodsId) &&
                        !"".equals(goodsName) && (!"".equals(marketPrice) || !"".equals(price)) &&
                        !"".equals(detail)) {

                    // deviceInfo and uiHelper are inherited from BaseActivity. The request carries
                    // the session, app id, current time, the chosen payType and all goods fields.
                    new AppApi().transferAccount(RequestBuilder.buildGoodsRequest(user.getUser().getUserid(), user.getToken(),
                            deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), isCustom, payType,
                            goodsId, goodsName, marketPrice, detail, orId, price)).subscribe(new ResponseSubscriber<AccountTransfer>() {
                        @Override
                        public void onNext(AccountTransfer behaviorBean) {
                            handleTransfer(behaviorBean);
                        }

                        // onStart shows the wait dialog before the request goes out; onNext
                        // (through handleTransfer) and onError both dismiss it.
                        @Override
                        public void onStart() {
                            uiHelper.showWaitDialog("正在请求中，请稍后……");
                        }

                        @Override
                        public void onError(Throwable e) {
                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                            // An error from the request gets a fixed message; either button just
                            // closes the dialog, leaving the screen open for another try.
                            uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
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

                        // Called from onNext for the response. A success result starts payment;
                        // anything else shows the server's message.
                        public void handleTransfer(AccountTransfer at) {
                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                            if (at.isSuccess()) {
                                // Kept in fields because the payment callbacks run later and
                                // forward them to the result screen.
                                transferId = at.getId();
                                orderId = at.getOrderid();
                                PayInfo payInfo = new PayInfo();
                                payInfo.setGoodsName(goodsName);
                                payInfo.setDetail(detail);
                                // The charged amount is marketPrice unless it is empty, in which
                                // case price is used; e.g. marketPrice "" and price "50" gives
                                // "50".
                                payInfo.setPrice("".equals(marketPrice) ? price : marketPrice);
                                payInfo.setOrderId(at.getOrderid());
                                payInfo.setIpAddress(DeviceUtils.getIpAddress());
                                payInfo.setOrderInfo(at.getOrderinfo());
                                PayLauncher.pay(GoZzActivity.this, true, payInfo, new PayCallback() {
                                    @Override
                                    public void onSuccess(String s, String orderInfo, String memo) {
                                        uiHelper.showToast("支付成功");
                                        // The result screen's amount follows isCustom instead: "1"
                                        // picks price, and any other value picks marketPrice, so
                                        // isCustom "0" with marketPrice "30" gives "30".
                                        startActivity(PayResultActivity.createIntent(GoZzActivity.this, s, orderInfo, memo,
                                                "1".equals(isCustom) ? price : marketPrice, transferId, orderId));
                                        GoZzActivity.this.finish();
                                    }

                                    @Override
                                    public void onFailure(String s, String orderInfo, String memo) {
                                        // A failed payment also goes to the result screen, without
                                        // the success toast, and this screen closes in both cases.
                                        startActivity(PayResultActivity.createIntent(GoZzActivity.this, s, orderInfo, memo,
                                                "1".equals(isCustom) ? price : marketPrice, transferId, orderId));
                                        GoZzActivity.this.finish();
                                    }
                                });
                            } else {
                                uiHelper.showOneConfirmDialog("提示", at.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                    });
                }
            }
            break;
        }
    }

    /**
     * Builds the Intent this activity expects, storing each argument under the key initData reads,
     * including the "detial" spelling.
     */
    public static Intent createIntent(Context context, String isCustom, String goodsId,
                                      String goodsName, String marketPrice, String detial,
                                      String orid, String price, String zsname,
                                      String zjnum, String je) {
        Intent intent = new Intent(context, GoZzActivity.class);
        intent.putExtra("iscustom", isCustom);
        intent.putExtra("goodsid", goodsId);
        intent.putExtra("goodsname", goodsName);
        intent.putExtra("marketprice", marketPrice);
        intent.putExtra("detial", detial);
        intent.putExtra("orid", orid);
        intent.putExtra("price", price);
        intent.putExtra("zsname", zsname);
        intent.putExtra("zjnum", zjnum);
        intent.putExtra("je", je);
        return intent;
    }
}
