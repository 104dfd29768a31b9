/*
 * Second step of a card top-up flow: the user picks an amount from a three-column grid or types
 * one, then submits it for the card number passed in the launching Intent. The Intent's flag picks
 * reservation mode (0) or direct top-up mode (1). The mode changes the labels set in initData and
 * what happens after a successful reply. The chosen amount lives only in the text of mJeTv, and
 * selectedIndex only drives the highlight. onViewClicked reads that text back and sends it through
 * AppApi.cardTopUp. initData must run after ButterKnife.bind because it writes to the bound views.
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

/**
 * 充值预约第二步，选择金额
 */

public class CzYyActivity2 extends BaseActivity {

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
     * Grid adapter over items; its convert callback reads selectedIndex to decide which cell is
     * drawn as selected.
     */
    private BaseRecyclerAdapter<Map<String, String>> adapter;
    private DoLoginBean user;
    private List<Map<String, String>> items;
    /**
     * Position of the last tapped grid cell; -1 means no cell is highlighted. It is set on every
     * tap, even when a custom-amount dialog is later cancelled, so the highlight can differ from
     * the amount shown in mJeTv.
     */
    private int selectedIndex = -1;
    private String cardNum;
    /**
     * Amount text as shown on screen, including the trailing 元, e.g. "50元". It is captured on each
     * next-button press and reused later by the response handler.
     */
    private String amount;
    /**
     * 0 selects reservation labels and a message dialog on success; 1 selects top-up labels and a
     * jump to GoCzActivity. Any other value leaves the layout's own texts in place.
     */
    private int flag;
    private String cardNumFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_yy2);
        ButterKnife.bind( this);
        initData();

    }

    private void initData(){

        // These keys must match those written by createIntent; a missing flag defaults to 0,
        // reservation mode.
        flag = getIntent().getIntExtra("flag",0);
        cardNumFormat = getIntent().getStringExtra("cardNumFormat");
        mYyCardNameTv.setText(cardNumFormat);
        // The placeholder written into mJeTv here is the same text the next button later treats as
        // "no amount chosen".
        if(flag == 0) {
            mZrjeStrTv.setText("转入金额");
            mJeTv.setText("转入金额");
            mTopTitleTv.setText("充值预约");
            mNextBt.setText("确定");
        }else if(flag == 1){
            mZrjeStrTv.setText("充值金额");
            mJeTv.setText("充值金额");
            mTopTitleTv.setText("充值");
            mNextBt.setText("下一步");
        }
        // The session user supplies the user id and token sent with the top-up request.
        user = new UserSession(this).getUser();
        cardNum = getIntent().getStringExtra("cardnum");
        items = new ArrayList<>();
        // Each option map carries a "title" and a "type": type "0" is a fixed amount, type "1"
        // opens a free-input dialog (see initAdapter).
        items.addAll(RequestBuilder.getAmountOptions());

        // initAdapter indexes items, so the list must be filled first.
        initAdapter();
    }
    @OnClick({R.id.layout_menu_back,R.id.next_bt})
    public void onViewClicked(View view){

        switch (view.getId()){
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.next_bt:
                // The amount is read back from the label, so mJeTv's text is the only place the
                // chosen value is kept.
                amount = mJeTv.getText().toString().trim();
                // A missing card number stops the flow here, before any dialog, because the
                // request needs it.
                if(TextUtils.isEmpty(cardNum)){
                    uiHelper.showToast("卡号为空，请回到上个界面选择卡号！");
                    return;
                }

                // Either mode's placeholder from initData counts as "nothing picked
                // yet".
                if("转入金额".equals(amount) || "充值金额".equals(amount)){
                    uiHelper.showToast("请选择充值金额！");
                    return;
                }

                // Nothing is sent until the user confirms; cancel only closes the dialog.
                uiHelper.showConfirmDialog("提示", "确定要进行充值预约吗？", "取消", "确定", new UiHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        uiHelper.dismissConfirmDialog();
                    }

                    @Override
                    public void onConfirm() {
                        // The dialog closes before the request starts. User id, token, app id and
                        // current time are sent with the trimmed amount and card number, and
                        // bindToLifecycle ties the subscription to this activity's lifecycle.
                        uiHelper.dismissConfirmDialog();
                        // 金额文本末尾带“元”，提交时去掉
                        new AppApi().cardTopUp(RequestBuilder.buildAliasTransAmtRequest(user.getUser().getUserid(), user.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), amount.substring(0, amount.length() - 1), cardNum))
                                .compose( bindToLifecycle())
                                .subscribe(new ResponseSubscriber() {
                                    @Override
                                    public void onNext(Object result) {
                                        // Each result is cast to CardCzYuYueBean, the reply type
                                        // handled below.
                                        handleResponse((CardCzYuYueBean) result);
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                        // Any request error shows one generic message. Both
                                        // buttons just close it, and the screen stays open so the
                                        // user can try again.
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

                                    // Three outcomes: success, an invalid session (isToken false),
                                    // and any other refusal from the server.
                                    public void handleResponse(CardCzYuYueBean response){
                                        if(response.isSuccess()) {
                                            // In top-up mode the activity finishes and passes
                                            // three values to GoCzActivity: the card number, the
                                            // id of the returned row and the amount without 元
                                            // ("50元" gives "50").
                                            if(flag == 1){
                                                finish();
                                                startActivity(GoCzActivity.newIntent(CzYyActivity2.this,cardNum,response.getRow().getId(),amount.substring(0,amount.length()-1)));
                                            }else {
                                                // In reservation mode the server message is shown;
                                                // the screen closes only on confirm, and the cancel
                                                // callback does nothing.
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
                                        }else {
                                            // isToken false is treated as an expired session. The
                                            // message is toasted and the login screen opens, while
                                            // this screen stays on the back stack.
                                            if(!response.isToken()) {
                                                uiHelper.showToast(response.getMsg());
                                                startActivity(LoginActivity.createIntent(CzYyActivity2.this));
                                            }else {
                                                // Other failures show the server's message and leave
                                                // the user on this screen with the amount still
                                                // chosen.
                                                uiHelper.showOneConfirmDialog("提示", response.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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



                break;
        }

    }


    /**
     * Binds items to a three-column grid and wires taps to selection; it must run after items is
     * filled.
     */
    private void initAdapter(){
        adapter = new BaseRecyclerAdapter<Map<String,String>>(CzYyActivity2.this,items,R.layout.je_func_item) {
            @Override
            public void convert(ItemViewHolder holder, Map<String, String> item, int position, boolean isScrolling) {
                // notifyDataSetChanged rebinds every visible cell. Only the cell at selectedIndex
                // gets the filled background and white text, and all others revert to the outline
                // style.
                if(selectedIndex == position){
                    holder.itemView.setBackground(CzYyActivity2.this.getResources().getDrawable(R.drawable.shape_je_bg));
                    ((TextView)holder.findView(R.id.tv)).setTextColor(CzYyActivity2.this.getResources().getColor(R.color.md_white_1000));
                }else {
                    holder.itemView.setBackground(CzYyActivity2.this.getResources().getDrawable(R.drawable.shape_je_bg_1));
                    ((TextView)holder.findView(R.id.tv)).setTextColor(CzYyActivity2.this.getResources().getColor(R.color.colorPrimary));
                }
                // Fixed amounts (type "0") get 元 appended to their label, e.g. title "50" shows as
                // "50元"; other types show their title unchanged.
                String temp = item.get("title");
                if("0".equals(item.get("type"))) {
                    temp = item.get("title") + "元";
                }
                ((TextView)holder.findView(R.id.tv)).setText(temp);
            }
        };
        mJeRl.setLayoutManager(new GridLayoutManager(CzYyActivity2.this,3));
        // 3 dp spacing in both directions, converted to pixels for the device density.
        mJeRl.addItemDecoration(new SpaceItemDecoration(uiHelper.dpToPx(3.0F),uiHelper.dpToPx(3.0F)));
        mJeRl.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                selectedIndex = position;
                // A full refresh is used so both the previously highlighted cell and the new one
                // are redrawn.
                adapter.notifyDataSetChanged();
                if(position >= 0) {
                    if("1".equals(items.get(position).get("type"))){
                        // Type "1" is the free-input option; its amount reaches mJeTv only once
                        // the dialog accepts the typed value.
                        uiHelper.showInputNumDialog("提示", "限制：请输入整数元，且小于等于1000元", "取消", "确定", new UiHelper.InputCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissInputNumDialog();
                            }

                            @Override
                            public void onConfirm(String value) {
                                // && binds tighter than ||. A value passes if it is non-null,
                                // non-empty, not "0" and accepted by NumberUtils.isValidAmount, or
                                // if it is exactly "0.01". Rejected input keeps the dialog open
                                // and shows a toast.
                                if(value != null && !"".equals(value) && !"0".equals(value) && NumberUtils.isValidAmount(value) || "0.01".equals(value)){
                                    uiHelper.dismissInputNumDialog();
                                    mJeTv.setText(value+"元");
                                }else {
                                    uiHelper.showToast("请根据提示输入正确的金额");
                                }
                            }
                        });

                    }else{
                        // Fixed amounts go straight to the label with the 元 suffix that the next
                        // button strips before sending.
                        mJeTv.setText(items.get(position).get("title")+"元");
                    }
                }
            }
        });
    }

    /**
     * Builds the launch Intent. flag 0 or 1 picks the mode handled in initData, and the three keys
     * match those read there.
     */
    public static Intent createIntent(Context context,String cardNum,int flag,String cardNumFormat){
        Intent intent = new Intent(context, CzYyActivity2.class);
        intent.putExtra("cardnum",cardNum);
        intent.putExtra("cardNumFormat",cardNumFormat);
        intent.putExtra("flag",flag);
        return intent;
    }
}
