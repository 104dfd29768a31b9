/*
 * Runs a discounted top-up booking screen for one card. On creation it asks the server for the
 * card's discount details, shows the amount options in a three-column grid, previews the
 * discounted price and then submits the booking. loadDiscountInfo fills the shared fields
 * discountRate, integral and balanceLimit. updateAmount and the confirm handler read those fields
 * later, so amounts only make sense after that response arrives. updateAmount writes chargeValue
 * and actualAmount. The confirm handler checks them against balanceLimit, asks the user to
 * confirm, and then sends them together with the card and user data.
 */
package com.daldeto.sqsmk.activity.xcxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.CardCzYuYueBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.XyjfBean;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YhczyyActivity2 extends BaseActivity {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.je_rl)
    RecyclerView mJeRl;
    @BindView(R.id.next_bt)
    Button mNextBt;
    @BindView(R.id.zrje_str_tv)
    TextView mZrjeStrTv;
    @BindView(R.id.yy_card_name_tv)
    TextView mYyCardNameTv;
    @BindView(R.id.tv_yhyy_level)
    TextView tvYhyyLevel;
    @BindView(R.id.tv_yhyy_integral)
    TextView tvYhyyIntegral;
    @BindView(R.id.tv_yhyy_discount)
    TextView tvYhyyDiscount;
    @BindView(R.id.tv_yhyy_yue)
    TextView tvYhyyYue;
    @BindView(R.id.tv_czje)
    TextView tvCzje;
    @BindView(R.id.tv_sjje)
    TextView tvSjje;

    /**
     * Card number taken from the "cardnum" extra; if it is empty, the confirm button only shows a
     * toast and sends nothing.
     */
    private String cardNum;
    private String discountRate;//折扣数 1即无折扣
    private String integral;
    /**
     * Remaining quota string from the discount query; on submit it is parsed as a float and
     * compared with chargeValue minus actualAmount.
     */
    private String balanceLimit;
    private DoLoginBean loginBean;

    /**
     * Amount options from RequestBuilder.getAmountOptions; the adapter and the click listener read
     * each map's "type" and "title" keys.
     */
    private List<Map<String, String>> items;
    private BaseRecyclerAdapter<Map<String, String>> adapter;
    /**
     * Index of the highlighted grid cell; -1 means nothing is selected yet, so no cell is drawn
     * highlighted.
     */
    private int selectedPosition = -1;

    private String chargeValue = "";//充值金额
    private String actualAmount = "";//实际支付金额

    private String cardNumFormat;
    /**
     * Trimmed text of tvCzje, used only to check that an amount has been chosen.
     */
    private String chargeAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhczyy2);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * loginBean must be loaded before loadDiscountInfo runs, because the request uses the user id,
     * token, name and card number. items is filled before initRecyclerView so the adapter receives
     * the full list.
     */
    private void initData() {
        cardNumFormat = getIntent().getStringExtra("cardNumFormat");
        mYyCardNameTv.setText(cardNumFormat);
        mZrjeStrTv.setText("转入金额");
        mTopTitleTv.setText("优惠充值预约");
        mNextBt.setText("确定");

        loginBean = new UserSession(this).getUser();
        cardNum = getIntent().getStringExtra("cardnum");
        items = new ArrayList<>();
        items.addAll(RequestBuilder.getAmountOptions());
        loadDiscountInfo();
        initRecyclerView();
    }

    /**
     * menu_layout is bound here but falls through to default, so clicking it does nothing.
     */
    @OnClick({R.id.layout_menu_back, R.id.next_bt, R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.next_bt:
                // tvCzje is only written by updateAmount, so empty text here means no amount has
                // been picked.
                chargeAmount = tvCzje.getText().toString().trim();
                if (TextUtils.isEmpty(cardNum)) {
                    uiHelper.showToast("卡号为空，请回到上个界面选择卡号！");
                } else if ("".equals(chargeAmount)) {
                    uiHelper.showToast("请选择充值金额！");
                } else {
                    // Rejects bookings whose saving exceeds the remaining quota. Example:
                    // chargeValue "100" and actualAmount "90.0" give 10.0; with balanceLimit "5"
                    // this is 10 > 5, so the "quota insufficient" toast is shown and nothing is
                    // sent.
                    try {
                        BigDecimal oCzje = new BigDecimal(chargeValue);
                        BigDecimal oSjje = new BigDecimal(actualAmount);
                        float yhyue = oCzje.subtract(oSjje).floatValue();
                        float yhxe = Float.parseFloat(balanceLimit);
                        if (yhyue > yhxe) {
                            uiHelper.showToast("优惠剩余额度不足");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uiHelper.showToast("金额错误");
                        return;
                    }
                    uiHelper.showConfirmDialog("提示", "确定要进行优惠充值预约吗？", "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            // Sends the charge and actual amounts along with the discount data
                            // from loadDiscountInfo and the grade shown on screen; bindToLifecycle
                            // ties the subscription to this activity.
                            new AppApi().cardTopUpTwo(RequestBuilder.buildDiscountRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), chargeValue, actualAmount, cardNum, discountRate,
                                    integral, balanceLimit, loginBean.getUser().getCardnumber(), tvYhyyLevel.getText().toString().trim())).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                                @Override
                                public void onNext(Object bean) {
                                    handleResult((CardCzYuYueBean) bean);
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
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

                                // A successful booking shows the server message, and confirming it
                                // closes the screen. A failure with isToken false sends the user
                                // to LoginActivity; any other failure only shows the message.
                                public void handleResult(CardCzYuYueBean bean) {
                                    if (bean.isSuccess()) {
                                        uiHelper.showOneConfirmDialog("提示", bean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                uiHelper.dismissOneConfirmDialog();
                                                finish();
                                            }
                                        });
                                    } else {
                                        if (!bean.isToken()) {
                                            uiHelper.showToast(bean.getMsg());
                                            startActivity(LoginActivity.createIntent(YhczyyActivity2.this));
                                        } else {
                                            uiHelper.showOneConfirmDialog("提示", bean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                                }
                            });
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the amount grid. Each cell's look depends on selectedPosition, and a click updates
     * that index and recomputes the amounts.
     */
    private void initRecyclerView() {
        adapter = new BaseRecyclerAdapter<Map<String, String>>(this, items, R.layout.je_func_item) {

            @Override
            public void convert(ItemViewHolder holder, Map<String, String> o, int position, boolean isScrolling) {
                if (selectedPosition == position) {
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.shape_je_bg));
                    ((TextView) holder.findView(R.id.tv)).setTextColor(getResources().getColor(R.color.md_white_1000));
                } else {
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.shape_je_bg_1));
                    ((TextView) holder.findView(R.id.tv)).setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                // Fixed options (type "0") get a yuan suffix after their title; other types, such
                // as the custom-input cell, show the title alone.
                String str = "0".equals(o.get("type")) ? o.get("title") + "元" : o.get("title");
                ((TextView) holder.findView(R.id.tv)).setText(str);
            }
        };

        mJeRl.setLayoutManager(new GridLayoutManager(this, 3));
        mJeRl.addItemDecoration(new SpaceItemDecoration(uiHelper.dpToPx(3.0F), uiHelper.dpToPx(3.0F)));
        mJeRl.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int pot) {
                selectedPosition = pot;
                // Redraws every cell so that the previous highlight is cleared and the new one is
                // drawn.
                adapter.notifyDataSetChanged();
                if (pot >= 0) {
                    // Type "1" is the custom-amount cell: the entered number replaces the option
                    // title as the amount.
                    if ("1".equals(items.get(pot).get("type"))) {//输入金额
                        uiHelper.showInputNumDialog("提示", "限制：请输入整数元，且小于等于1000元", "取消", "确定", new UiHelper.InputCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissInputNumDialog();
                            }

                            @Override
                            public void onConfirm(String str) {
                                // Null, empty, "0" and anything NumberUtils.isValidAmount rejects
                                // keep the dialog open with a toast; only accepted input closes
                                // it.
                                if (str == null || "".equals(str) || "0".equals(str) || !NumberUtils.isValidAmount(str)) {
                                    uiHelper.showToast("请根据提示输入正确的金额");
                                } else {
                                    uiHelper.dismissInputNumDialog();
                                    updateAmount(str);
                                }
                            }
                        });
                    } else {
                        updateAmount(items.get(pot).get("title"));
                    }
                }
            }
        });
    }

    /**
     * Stores the chosen amount and shows the discounted price. Example: value "100" with
     * discountRate "0.9" gives 90.0f, so actualAmount becomes "90.0" and the texts read "100元" and
     * "90.0元".
     */
    private void updateAmount(String value) {
        try {
            // Assigned before any parsing, so chargeValue keeps the new value even if a later line
            // throws.
            chargeValue = value;
            // With rate "1" only the charge text changes; actualAmount and tvSjje keep their
            // previous values.
            if (!discountRate.equals("1")) {
                BigDecimal oPrice1 = new BigDecimal(discountRate);
                BigDecimal oPrice2 = new BigDecimal(value);
                float price = oPrice2.multiply(oPrice1).floatValue();
                actualAmount = price + "";//设置实际支付金额

                tvCzje.setText(value + "元");
                tvSjje.setText(price + "元");
            } else {
                tvCzje.setText(value + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the launch intent. The "cardnum" and "cardNumFormat" keys must match the ones
     * initData reads.
     */
    public static Intent newIntent(Context context, String cardNum, int type, String cardNumFormat) {
        Intent intent = new Intent(context, YhczyyActivity2.class);
        intent.putExtra("cardnum", cardNum);
        intent.putExtra("cardNumFormat", cardNumFormat);
        intent.putExtra("flag", type);
        return intent;
    }

    /**
     * Asks for the card's discount details, showing a wait dialog from onStart until a result or
     * error dismisses it. A failed load offers only a dialog whose confirm button closes the
     * screen.
     */
    private void loadDiscountInfo() {
        new AppApi().selectXyjf(
                RequestBuilder.buildCardAliasRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                        loginBean.getUser().getTruename(), loginBean.getUser().getCardnumber(), cardNum, "")
        ).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onStart() {
                uiHelper.showWaitDialog("正在加载中，请稍后");
            }

            @Override
            public void onNext(Object bean) {
                handleResult((XyjfBean) bean);
            }

            @Override
            public void onError(Throwable throwable) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                uiHelper.showOneConfirmDialog("提示", "加载失败", "确定", new UiHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        uiHelper.dismissOneConfirmDialog();
                        finish();
                    }
                });
            }

            // On success, stores integral, discountRate and balanceLimit for updateAmount and the
            // submit check, and fills the grade, points, discount and quota views.
            public void handleResult(XyjfBean response) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                if (response.isSuccess()) {
                    integral = response.getIntegral();
                    discountRate = response.getDiscount_rate(); // 1即无折扣
                    String hasYue = response.getSyamt(); // 查询优惠额度返回的剩余预约额度

                    balanceLimit = hasYue;
                    tvYhyyLevel.setText(response.getGrade());
                    tvYhyyIntegral.setText(integral);
                    // A rate of "1" means no discount. The confirm button is disabled and the
                    // dialog closes the screen, so a booking is never sent at that rate.
                    if (discountRate.equals("1")) {
                        tvYhyyDiscount.setText("无折扣");
                        mNextBt.setEnabled(false);
                        uiHelper.showOneConfirmDialog("提示", "当前卡号无折扣", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissOneConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                uiHelper.dismissOneConfirmDialog();
                                finish();
                            }
                        });
                    } else {
                        // Shows the rate in tenths, e.g. "0.8" becomes 0.8f * 10 = 8.0 and is
                        // shown as "8.0折".
                        tvYhyyDiscount.setText((Float.parseFloat(discountRate) * 10) + "折");
                    }
                    tvYhyyYue.setText(hasYue + "元");
                } else {
                    uiHelper.showOneConfirmDialog("提示", response.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissOneConfirmDialog();
                            finish();
                        }
                    });
                }
            }
        });
    }
}
