/*
 * Shows the signed-in user's bound bank cards in a list, and lets the user unbind a card or open
 * AddBankCardActivity. rowList is the single backing list handed to the adapter. onResume empties
 * it and calls loadBankCards, which appends the server's rows, so the list is fetched again each
 * time the page returns to the foreground, including after a card is added. Each row's delete
 * button asks for confirmation, sends a delete request with that card's id, and on success removes
 * the row locally without reloading. Every request uses the user id and token read from the stored
 * session in initView.
 */
package com.daldeto.sqsmk.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BankCardRowBean;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡主页面
 */
public class BankCardMainActivity extends BaseActivity {


    @BindView(R.id.layout_menu_back)
    LinearLayout layoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView topTitleTv;
    @BindView(R.id.bank_card_list)
    RecyclerView bankCardList;
    @BindView(R.id.add_bank_card)
    LinearLayout addBankCard;
    /**
     * Built once in initView around rowList and reads that list directly, so every change to
     * rowList is followed by notifyDataSetChanged.
     */
    private BaseRecyclerAdapter<BankCardRowBean.RowBean> adapter;
    private List<BankCardRowBean.RowBean> rowList;
    private DoLoginBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_main);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        rowList = new ArrayList<>();
        UserSession session = new UserSession(BankCardMainActivity.this);
        user = session.getUser();
        topTitleTv.setText("我的银行卡");

        // Keeps the list from dispatching nested-scroll events to an enclosing scrolling parent.
        bankCardList.setNestedScrollingEnabled(false);
        adapter = new BaseRecyclerAdapter<BankCardRowBean.RowBean>(BankCardMainActivity.this, rowList, R.layout.bank_card_item) {

            @Override
            public void convert(final ItemViewHolder holder, final BankCardRowBean.RowBean item, final int position, boolean isScrolling) {

                //logoUrl 格式如 http|//host/path/logo.jpg
                String logoUrl = item.getLogourl();
                ImageView logoIv = holder.findView(R.id.logo_iv);
                // Rows are recycled, so the previous card's logo is cleared first; a row without a
                // usable URL then shows no logo rather than another card's logo.
                logoIv.setImageDrawable(null);
                if(logoUrl != null && !"".equals(logoUrl)) {
                    String[] split = logoUrl.split("//");
                    if(split != null && split.length == 2) {
                        String logoPath = "http://"+split[1];
                        holder.loadImageNoPlaceholder(R.id.logo_iv, logoPath);
                    }
                }
                holder.setText2(R.id.card_num_tv, item.getBanknum());
                final Button deleteBt = holder.findView(R.id.delete_bt);
                deleteBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm path sends the unbind request; cancel just closes the
                        // dialog.
                        uiHelper.showConfirmDialog("解绑银行卡", "确定要解绑吗？", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                uiHelper.dismissConfirmDialog();
                                // Closes any wait dialog left from an earlier unbind attempt
                                // before the new request's onStart shows its own.
                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                AppApi appApi = new AppApi();
                                // The request carries this row's card id, taken from the item
                                // captured together with position when the row was bound.
                                appApi.deleteBankCard(RequestBuilder.buildIdRequest(user.getUser().getUserid(),
                                        user.getToken(),
                                        deviceInfo.getAppId(),
                                        DeviceUtils.getCurrentTime(),
                                        item.getId())).compose(BankCardMainActivity.this.bindToLifecycle())
                                        .subscribe(new ResponseSubscriber() {
                                    @Override
                                    public void onNext(Object result) {
                                        handleResult((BaseBean) result);
                                    }

                                    @Override
                                    public void onStart() {
                                        uiHelper.showWaitDialog("正在解绑中……");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                                    }

                                    public void handleResult(BaseBean result) {
                                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                        BaseBean res = result;
                                        if (res.isSuccess()) {
                                            if (rowList != null && rowList.size() > 0) {
                                                // On success the row is removed by the position
                                                // captured at bind time and the whole list is
                                                // redrawn, without fetching the list from the server
                                                // again.
                                                rowList.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // When isToken() is false the login page is opened
                                            // over this one; otherwise only the server message is
                                            // toasted and the row stays.
                                            if (!res.isToken()) {
                                                uiHelper.showToast(res.getMsg());
                                                startActivity(LoginActivity.createIntent(BankCardMainActivity.this));
                                            } else {
                                                uiHelper.showToast(res.getMsg());
                                            }
                                        }
                                    }
                                });

                            }
                        });
                    }
                });
            }
        };
        bankCardList.setLayoutManager(new LinearLayoutManager(BankCardMainActivity.this));
        bankCardList.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadBankCards only appends to rowList, so clearing it first keeps rows from showing
        // twice after each resume; if the reload fails, the list stays empty.
        rowList.clear();
        adapter.notifyDataSetChanged();
        loadBankCards();
    }

    private void loadBankCards(){
        // Closes a loading dialog that may still be open from an earlier load before onStart shows
        // a new one.
        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
        AppApi appApi = new AppApi();
        appApi.queryBankCards(RequestBuilder.buildPlainRequest(user.getUser().getUserid(),
                user.getToken(),
                deviceInfo.getAppId(),
                DeviceUtils.getCurrentTime())).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((BankCardRowBean) result);
            }

            @Override
            public void onStart() {
                uiHelper.showLoadingDialog("正在加载中……", false);
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                uiHelper.showToast("请求服务器失败，请稍后再试。");
            }

            public void handleResult(BankCardRowBean result) {
                uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                BankCardRowBean res = result;
                if(res.isSuccess()) {
                    // Appends the rows in the order the server sent them; on success getRow() must
                    // return a list, because addAll does not accept null.
                    rowList.addAll(res.getRow());
                    adapter.notifyDataSetChanged();
                }else {
                    if(!res.isToken()) {
                        uiHelper.showToast(res.getMsg());
                        startActivity(LoginActivity.createIntent(BankCardMainActivity.this));
                    }else {
                        uiHelper.showToast(res.getMsg());
                    }
                }
            }
        });
    }

    @OnClick({R.id.layout_menu_back, R.id.add_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.add_bank_card:
                // No result is awaited here; a newly added card appears because onResume reloads
                // the list when this page comes back.
                startActivity(new Intent(BankCardMainActivity.this, AddBankCardActivity.class));
                break;
        }
    }
}
