/*
 * Lets the user pick a top-up amount for a card handed in by the caller, then sends it through
 * AppApi.cardTopUp. The caller passes the card number and its display form through createIntent,
 * and initViews reads them back. initViews also copies the amount options into funcItems and
 * builds a three-column grid. Tapping a grid cell moves the highlight (selectedPosition) and
 * writes the chosen amount plus the unit character 元 into mJeTv; a type "1" cell first asks for
 * the amount in an input dialog. The next button reads that label back, asks for confirmation,
 * strips the last character and sends the request. A successful reply closes this screen and opens
 * GoCzActivity with the id from the reply's row.
 */
package com.daldeto.sqsmk.activity;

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
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.CardCzYuYueBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.NumberUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CzSelectJeActivity extends BaseActivity {


    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.je_tv)
    TextView mJeTv;
    @BindView(R.id.je_rl)
    RecyclerView mJeRl;
    @BindView(R.id.next_bt)
    Button mNextBt;
    @BindView(R.id.zrje_str_tv)
    TextView mZrjeStrTv;
    @BindView(R.id.yy_card_name_tv)
    TextView mYyCardNameTv;

    /**
     * Amount options for the grid, read by position. "title" is the label. "type" "1" opens the
     * input dialog, and any other type counts as a fixed amount; only "0" also gets the unit
     * suffix on its cell.
     */
    private List<Map<String, String>> funcItems;
    private BaseRecyclerAdapter<Map<String, String>> adapter;
    /**
     * Supplies the user id and token placed in the top-up request.
     */
    private DoLoginBean loginBean;
    /**
     * Raw card number from the "cardnum" extra. It is null when that extra is absent, and the next
     * button then shows a toast instead of sending.
     */
    private String cardNumber;
    /**
     * Label text read from mJeTv when next is pressed, e.g. "50元". The request and GoCzActivity
     * both get it with the last character removed, "50".
     */
    private String selectedAmount;
    /**
     * Display form of the card from the "cardNumFormat" extra, shown as-is in mYyCardNameTv.
     */
    private String cardNumFormat;
    /**
     * Grid index drawn highlighted. It starts at -1, which matches no adapter position, so no cell
     * is highlighted until the first tap.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_select_je);
        // Binding must happen before initViews, because initViews writes to the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        cardNumFormat = getIntent().getStringExtra("cardNumFormat");
        mYyCardNameTv.setText(cardNumFormat);
        mZrjeStrTv.setText("充值金额");
        // mJeTv starts with the same placeholder text that the next button compares against. An
        // unchanged label therefore means no amount was chosen.
        mJeTv.setText("充值金额");
        mTopTitleTv.setText("钱包充值");
        mNextBt.setText("立即充值");
        loginBean= new UserSession(this).getUser();
        cardNumber = getIntent().getStringExtra("cardnum");
        funcItems= new ArrayList<>();
        // Copied into a new ArrayList that both the adapter and the click listener index by
        // position.
        funcItems.addAll(RequestBuilder.getAmountOptions());
        initJeList();
    }

    @OnClick({R.id.layout_menu_back,R.id.next_bt,R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.next_bt:
                selectedAmount=mJeTv.getText().toString().trim();
                // The card check runs before the amount check, so a missing card is reported even
                // when no amount has been picked.
                if(TextUtils.isEmpty(cardNumber)){
                    uiHelper.showToast("卡号为空，请回到上个界面选择卡号！");
                }else {
                    if("充值金额".equals(selectedAmount)){
                        uiHelper.showToast("请选择充值金额！");
                    }else{
                        // The request is sent only from onConfirm; cancel just closes the dialog.
                        uiHelper.showConfirmDialog("提示", "确定要进行充值吗？", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                uiHelper.dismissConfirmDialog();
                                // The amount argument drops the trailing unit character, turning
                                // "100元" into "100". This works because every non-placeholder
                                // label is written with that suffix.
                                new AppApi().cardTopUp(RequestBuilder.buildAliasTransAmtRequest(
                                        loginBean.getUser().getUserid(),loginBean.getToken(), deviceInfo.getAppId(),
                                        DeviceUtils.getCurrentTime(),
                                        selectedAmount.substring(0,selectedAmount.length()-1),
                                        cardNumber
                                )).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        // The reply is cast to CardCzYuYueBean, so a reply of any
                                        // other type would throw ClassCastException here.
                                        handleResponse((CardCzYuYueBean) o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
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

                                    public void handleResponse(CardCzYuYueBean cardCzYuYueBean) {
                                        // This screen finishes before GoCzActivity starts, so
                                        // pressing back from that screen does not return to the
                                        // amount picker.
                                        if(cardCzYuYueBean.isSuccess()){
                                            CzSelectJeActivity.this.finish();
                                            startActivity(GoCzActivity.newIntent(
                                                    CzSelectJeActivity.this, cardNumber, cardCzYuYueBean.getRow().getId(),
                                                    selectedAmount.substring(0,selectedAmount.length()-1)));
                                        }else{
                                            // When isToken() is false, the server message is
                                            // toasted and LoginActivity is opened. Any other
                                            // failure just shows the message in a one-button
                                            // dialog.
                                            if(!cardCzYuYueBean.isToken()) {
                                                uiHelper.showToast(cardCzYuYueBean.getMsg());
                                                startActivity(LoginActivity.createIntent(CzSelectJeActivity.this));
                                            }else {
                                                uiHelper.showOneConfirmDialog("提示", cardCzYuYueBean.getMsg(),"确定", new UiHelper.ConfirmCallback() {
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
                }
                break;
        }
    }

    /**
     * 初始化充值金额列表
     */
    private void initJeList() {
        adapter = new BaseRecyclerAdapter<Map<String, String>>(CzSelectJeActivity.this, funcItems, R.layout.je_func_item) {
            @Override
            public void convert(ItemViewHolder holder, Map<String, String> map, int position, boolean isScrolling) {
                // Both branches set both the background and the text colour. This stops a recycled
                // holder from keeping the styling of the cell it showed before.
                if(selectedPosition==position){
                    //被选中的
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.shape_je_bg));
                    ((TextView)holder.findView(R.id.tv)).setTextColor(getResources().getColor(R.color.md_white_1000));
                }else{
                    holder.itemView.setBackground(getResources().getDrawable(R.drawable.shape_je_bg_1));
                    ((TextView)holder.findView(R.id.tv)).setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                String title = map.get("title");
                // Only type "0" labels get the unit suffix; any other type shows its title
                // unchanged.
                if("0".equals(map.get("type"))){
                    title=map.get("title")+"元";
                }
                ((TextView)holder.findView(R.id.tv)).setText(title);
            }
        };
        // Three columns, with 6dp of spacing on both axes from SpaceItemDecoration.
        mJeRl.setLayoutManager(new GridLayoutManager(CzSelectJeActivity.this, 3));
        mJeRl.addItemDecoration(new SpaceItemDecoration(uiHelper.dpToPx(6),uiHelper.dpToPx(6)));
        mJeRl.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, final int position) {
                // The highlight moves before the type check. So it lands on a custom-amount cell
                // even if that dialog is later cancelled, while mJeTv keeps the earlier amount.
                selectedPosition=position;
                // A full refresh rebinds every cell, so the old cell loses its highlight and the
                // new one gains it.
                adapter.notifyDataSetChanged();
                if(position>=0) {
                    if("1".equals(funcItems.get(position).get("type"))){
                        uiHelper.showInputNumDialog("提示", "限制：请输入整数元，大于等于10元且小于等于1000元", "取消", "确定", new UiHelper.InputCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissInputNumDialog();
                            }

                            @Override
                            public void onConfirm(String s) {
                                com.orhanobut.logger.Logger.d("选择金额： "+s);
                                // With no dot, dotIndex is -1 and the test below needs length 0. A
                                // dot in the middle also fails the test. Only a trailing dot, e.g.
                                // "12." (index 2, length 3), sets the flag false.
                                int dotIndex= s.indexOf(".");
                                boolean notEndingWithDot=true;
                                if(s.length()==dotIndex+1) {
                                    notEndingWithDot=false;
                                }else {
                                    notEndingWithDot=true;
                                }
                                // Input is rejected unless it is non-empty, not "0", accepted by
                                // NumberUtils.isValidAmount, at least two characters long and not
                                // ending in a dot. "0.01" is accepted regardless. Traced: "5"
                                // fails on length, "12." fails on the dot, and "50" passes if
                                // isValidAmount accepts it.
                                if(!(s!=null&&!"".equals(s)&&!"0".equals(s)&& NumberUtils.isValidAmount(s)&&s.length()>1&&notEndingWithDot)&&!"0.01".equals(s)){
                                    uiHelper.showToast("请根据提示输入正确的金额");
                                }else {
                                    uiHelper.dismissInputNumDialog();
                                    // On bad input the dialog stays open. Accepted input closes it
                                    // and is written with the unit suffix, the format the next
                                    // button later strips.
                                    mJeTv.setText(s+"元");
                                }

                            }
                        });
                    }else{
                        // Fixed options write their title plus the suffix, e.g. title "50" gives
                        // "50元".
                        mJeTv.setText(funcItems.get(position).get("title")+"元");
                    }
                }

            }
        });
    }

    /**
     * The extra keys must match the getStringExtra calls in initViews.
     */
    public static Intent createIntent(Context context, String cardNumber, String cardNumFormat) {
        Intent intent= new Intent(context, CzSelectJeActivity.class);
        intent.putExtra("cardnum",cardNumber);
        intent.putExtra("cardNumFormat",cardNumFormat);
        return  intent;
    }
}
