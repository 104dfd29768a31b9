/*
 * Shows the signed-in user's bound cards in a pull-to-refresh list. From each row the user can
 * report the card lost or unbind it, and from the header the user can open a transfer-record page,
 * add a card, or pass a certification check and face verification to reach a card query. loadCards
 * fetches the bindings with the stored session's user id and token and refills cardList, the list
 * the adapter draws. onResume, setUserVisibleHint and the refresh listener each clear that list
 * and call loadCards again. The card query, loss report and unbind responses share one pattern:
 * success updates the list, isToken() false sends the user to login, and other failures show the
 * server message in a one-button dialog.
 */
package com.daldeto.sqsmk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.faceverify.ZhimaCallback;
import com.faceverify.ZhimaClient;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.AddCardActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.certification.CertificationActivity;
import com.daldeto.sqsmk.activity.xcxy.kpsm.QueryCardActivity;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseFragment;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.JcsmrzBean;
import com.daldeto.sqsmk.bean.SelectCardBindinterBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.ZhimafaceBean;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.OnSingleClickListener;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses uiHelper, deviceInfo, bindToLifecycle() and the loadData() hook, which are not declared
 * here and so are inherited from BaseFragment or above.
 */
public class SmCardFragment extends BaseFragment {

    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.layout_add_name_card)
    LinearLayout mLayoutAddNameCard;
    @BindView(R.id.layout_kpsm)
    LinearLayout layoutKpsm;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.recycler_card_list)
    RecyclerView mRecyclerCardList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    Unbinder unbinder;
    /**
     * Created once in initViews and handed to cardAdapter, then changed in place by clear, addAll
     * and set and never reassigned. Callers that run before onCreateView find it null, which is
     * why several of them check for null first.
     */
    private List<SelectCardBindinterBean.RowBean> cardList;
    private BaseRecyclerAdapter<SelectCardBindinterBean.RowBean> cardAdapter;
    /**
     * Session user cached by loadCards and the click handlers. setUserVisibleHint compares its
     * user id with the stored session to detect an account switch, and the row buttons and
     * startZhimaVerify read the id, token and real name from it.
     */
    private DoLoginBean loginBean;
    private ZhimaClient zhimaClient;
    /**
     * Written from the backend's face-verify reply just before startVerify is called with it.
     */
    private String bizNo;

    public SmCardFragment() {
    }



    /**
     * Sets no arguments bundle, so it gives the same fragment as the public constructor.
     */
    public static SmCardFragment newInstance() {
        final SmCardFragment cardFragment = new SmCardFragment();
        return cardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The BaseFragment hook only triggers the card query, which does nothing unless
     * AppState.loggedIn is true.
     */
    @Override
    protected void loadData() {
        loadCards();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the user is logged out and the list already exists, the rows are blanked so a
        // previous user's cards do not stay on screen.
        if (!AppState.loggedIn && cardList != null) {
            cardList.clear();
            cardAdapter.notifyDataSetChanged();
        }

        // loginBean is non-null only after loadCards or a click handler has run. If the stored
        // session now holds a different user id, the cache is replaced, the old rows are dropped
        // and the list is reloaded for the new user.
        if (loginBean != null) {
            DoLoginBean doLoginBean = new UserSession(getContext()).getUser();
            if (!loginBean.getUser().getUserid().equals(doLoginBean.getUser().getUserid())) {
                loginBean = new UserSession(getContext()).getUser();
                if (cardList != null) {
                    cardList.clear();
                    cardAdapter.notifyDataSetChanged();
                }
                loadCards();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This gate uses the stored session, while loadCards itself checks AppState.loggedIn, so
        // both must hold for a reload. The list is cleared first because loadCards replaces rows
        // only on a non-empty answer; without the clear, an empty answer would leave stale rows.
        if (new UserSession(getContext()).getUser() != null) {
            if (cardList != null) {
                cardList.clear();
                cardAdapter.notifyDataSetChanged();
            }

            loadCards();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_card, null);
        // Binding must happen before initViews, which reads the bound views straight away.
        unbinder = ButterKnife.bind(this, view);

        // The singleton is fetched here so it is ready before any kpsm click reaches
        // startZhimaVerify.
        zhimaClient = ZhimaClient.getInstance();

        initViews();
        return view;
    }

    private void initViews() {
        // INVISIBLE rather than GONE keeps the back area's space in the header.
        mLayoutMenuBack.setVisibility(View.INVISIBLE);
        mTopTv.setText("操作记录");
        mTopTitleTv.setText("市民卡");

        // Only pull-to-refresh is enabled. loadCards still calls finishLoadMoreWithNoMoreData when
        // an answer is empty.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerCardList.setNestedScrollingEnabled(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The refresh callback waits 200 ms, clears the list and starts loadCards.
                // loadCards is asynchronous, so the notify and finishRefresh() here run on the empty list. The
                // rows appear later, when the response arrives.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cardList.clear();
                        loadCards();
                        cardAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }
                }, 200);
            }
        });

        //初始化列表
        cardList = new ArrayList<>();
        // convert runs for each bound row. Each button handler captures the row's position and
        // reads cardList.get(position) when the button is clicked, so it uses the value position
        // had when the row was last bound.
        cardAdapter = new BaseRecyclerAdapter<SelectCardBindinterBean.RowBean>(getContext(), cardList, R.layout.card_hdlist_item_1) {
            @Override
            public void convert(final ItemViewHolder holder, final SelectCardBindinterBean.RowBean mData, final int position, boolean isScrolling) {

                // The spaced card number is for display only. The requests below send the
                // unformatted alias card number taken from cardList.
                holder.setText2(R.id.card_num_tv, "卡    号：" + uiHelper.formatWithSpaces(mData.getAliascardno()));

                holder.setText2(R.id.binder_time_tv, "卡主姓名：" + mData.getTruename());

                Button btnDelete = (Button) holder.findView(R.id.delete_bt);
                Button btnDetail = (Button) holder.findView(R.id.gs_bt);
                // Only a lossstate of exactly "1" marks a card as already reported lost. null,
                // empty or any other value takes the active branch.
                String lossstate = mData.getLossstate() != null && !"".equals(mData.getLossstate()) ? mData.getLossstate() : "";
                if ("1".equals(lossstate)) {
                    // Rows are recycled, so the else branch must reset the background,
                    // clickability and text. Without that, a reused holder would keep the gray
                    // lost look.
                    btnDetail.setClickable(false);
                    btnDetail.setText("已挂失");
                    btnDetail.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg));
                } else {
                    btnDetail.setBackground(getResources().getDrawable(R.drawable.shape_je_bg));
                    btnDetail.setClickable(true);
                    btnDetail.setText("挂失");
                    btnDetail.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // The loss request is sent only from the dialog's onConfirm. Cancel
                            // does nothing here.
                            uiHelper.showConfirmDialog("提示", "确定要挂失该卡吗？挂失后，将无法进行刷卡，请谨慎操作。",
                                    "取消", "确定", new UiHelper.ConfirmCallback() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            AppApi appApi = new AppApi();
                                            // The loss request carries the user id, token, app id,
                                            // current time, the row's alias card number, the
                                            // user's real name and an empty last argument.
                                            Map<String, String> params = RequestBuilder.buildPassengerRequest(
                                                    loginBean.getUser().getUserid(), loginBean.getToken(),
                                                    deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                                    cardList.get(position).getAliascardno(),
                                                    loginBean.getUser().getTruename(), ""
                                            );
                                            // getActivity() must be a MainActivity here, or the
                                            // cast throws ClassCastException. The request is tied
                                            // to that activity's lifecycle rather than the
                                            // fragment's.
                                            appApi.reportCardLoss(params)
                                                    .compose(((MainActivity) getActivity()).bindToLifecycle())
                                                    .subscribe(new ResponseSubscriber() {
                                                        @Override
                                                        public void onStart() {
                                                            // onStart runs as the subscription begins, so the
                                                            // confirm dialog is closed only now and a wait
                                                            // dialog replaces it.
                                                            uiHelper.dismissOneConfirmDialog();
                                                            uiHelper.showWaitDialog("正在请求后台，进行挂失，请稍后……");
                                                        }

                                                        @Override
                                                        public void onNext(Object o) {
                                                            handleResponse((BaseBean) o);
                                                        }

                                                        @Override
                                                        public void onError(Throwable throwable) {
                                                            // On a network error the wait dialog closes and the
                                                            // row keeps its previous state.
                                                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                            uiHelper.showToast("请求服务器失败，请稍后再试。");
                                                        }

                                                        public void handleResponse(BaseBean baseBean) {
                                                            uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                            // On success the row is marked lost in the local
                                                            // list instead of being reloaded, so the next
                                                            // convert pass draws the gray, non-clickable button
                                                            // for it.
                                                            if (baseBean.isSuccess()) {
                                                                uiHelper.showToast(baseBean.getMsg());
                                                                SelectCardBindinterBean.RowBean rowBean = cardList.get(position);
                                                                rowBean.setLossstate("1");
                                                                cardList.set(position, rowBean);
                                                                cardAdapter.notifyDataSetChanged();
                                                            } else {
                                                                // isToken() false is treated as a lost session: the
                                                                // message is shown and the login screen opens. Any
                                                                // other failure shows the message in a one-button
                                                                // dialog whose two callbacks both just close it.
                                                                if (!baseBean.isToken()) {
                                                                    uiHelper.showToast(baseBean.getMsg());
                                                                    startActivity(LoginActivity.createIntent(getContext()));
                                                                } else {
                                                                    uiHelper.showOneConfirmDialog("提示", baseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                    });
                }

                // Unbind is wired on every bind, whatever the row's loss state.
                btnDelete.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        SelectCardBindinterBean.RowBean rowBean = cardList.get(position);
                        uiHelper.showConfirmDialog("提示", "确定要解除对该卡的绑定吗？", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                AppApi appApi = new AppApi();
                                // The unbind parameters are those of the loss request without the
                                // empty last argument.
                                Map<String, String> params = RequestBuilder.buildAliasCustRequest(
                                        loginBean.getUser().getUserid(), loginBean.getToken(),
                                        deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                        cardList.get(position).getAliascardno(), loginBean.getUser().getTruename()
                                );

                                appApi.deleteEntityCard(params)
                                        .compose(((MainActivity) getActivity()).bindToLifecycle())
                                        .subscribe(new ResponseSubscriber() {
                                            @Override
                                            public void onStart() {
                                                // The confirm dialog is swapped for a wait dialog
                                                // only once the request actually starts.
                                                uiHelper.dismissOneConfirmDialog();
                                                uiHelper.showWaitDialog("正在请求后台，进行解绑，请稍后……");
                                            }

                                            @Override
                                            public void onNext(Object o) {
                                                handleResponse((BaseBean) o);
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                uiHelper.showToast("请求服务器失败，请稍后再试。");
                                            }

                                            public void handleResponse(BaseBean baseBean) {
                                                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                                                if (baseBean.isSuccess()) {
                                                    uiHelper.showToast(baseBean.getMsg());
                                                    // After a row is removed, a full rebind lets every
                                                    // remaining row's handlers capture its new index.
                                                    // Otherwise, later clicks would read cardList at
                                                    // shifted positions.
                                                    cardAdapter.removeItem(position);
                                                    cardAdapter.notifyDataSetChanged();
                                                } else {
                                                    if (!baseBean.isToken()) {
                                                        uiHelper.showToast(baseBean.getMsg());
                                                        startActivity(LoginActivity.createIntent(getContext()));
                                                    } else {
                                                        uiHelper.showOneConfirmDialog("提示", baseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
                });
            }
        };
        mRecyclerCardList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerCardList.setAdapter(cardAdapter);
    }

    private void loadCards() {
        // Does nothing when AppState.loggedIn is false. Otherwise loginBean is refreshed from the
        // stored session before the request is built, so the cache matches what is sent.
        if (AppState.loggedIn) {
            loginBean = new UserSession(getContext()).getUser();
            Logger.d("用户ID： " + loginBean.getUser().getUserid());
            AppApi appApi = new AppApi();
            // An empty string and "20" are passed as the two paging arguments, and the token is
            // passed last.
            Map<String, String> params = RequestBuilder.buildPagedRequest(loginBean.getUser().getUserid(),
                    deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                    "", "20", loginBean.getToken());
            // Uses the fragment's own lifecycle binding, unlike the row handlers, which bind to
            // MainActivity.
            appApi.queryCardBinding(params)
                    .compose(bindToLifecycle())
                    .subscribe(new ResponseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((SelectCardBindinterBean) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.d(throwable.getMessage());
                            uiHelper.showToast("请求服务器失败，请稍后再试。");
                        }

                        public void handleResponse(SelectCardBindinterBean selectCardBindinterBean) {
                            Logger.d(selectCardBindinterBean.getMsg());
                            if (selectCardBindinterBean.isSuccess()) {
                                if (selectCardBindinterBean.getRow() != null
                                        && selectCardBindinterBean.getRow().size() > 0) {
                                    // A non-empty row list replaces the contents of cardList in
                                    // place. A missing or empty row list leaves the current rows
                                    // untouched and only calls finishLoadMoreWithNoMoreData().
                                    if (cardList != null && cardList.size() > 0) {
                                        cardList.clear();
                                    }
                                    cardList.addAll(selectCardBindinterBean.getRow());
                                    cardAdapter.notifyDataSetChanged();
                                } else {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Same split as the row handlers: isToken() false opens login, and
                                // any other failure gets a one-button dialog.
                                if (!selectCardBindinterBean.isToken()) {
                                    uiHelper.showToast(selectCardBindinterBean.getMsg());
                                    startActivity(LoginActivity.createIntent(getContext()));
                                } else {
                                    uiHelper.showOneConfirmDialog("提示", selectCardBindinterBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    /**
     * One handler serves two header views and dispatches on the view id. Both branches require
     * AppState.loggedIn; otherwise they show a toast and open the login screen.
     */
    @OnClick({R.id.layout_add_name_card, R.id.menu_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_layout:
                if (AppState.loggedIn) {
                    // The transfer-record page opens in AboutActivity through a signed URL built
                    // from the stored session's user id and token, the app id and the current
                    // time.
                    startActivity(AboutActivity.createIntent(getContext(),
                            RequestBuilder.buildSignedUrl(
                                    new UserSession(getContext()).getUser().getUser().getUserid(),
                                    new UserSession(getContext()).getUser().getToken(),
                                    deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                    "https://app1.citycard.example:443/citycard/ykapp/appentitycardinter/listbindTransferre")));
                } else {
                    uiHelper.showToast("请先登录！");
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                break;
            case R.id.layout_add_name_card:
                if (AppState.loggedIn) {
                    // A certification check runs before a card can be added. A success with a row
                    // and is_certified "T" copies the real name, both card numbers and the id type
                    // into the session user, saves it, then opens AddCardActivity. A success with
                    // no row, or with any other is_certified value, shows nothing.
                    loginBean = new UserSession(getContext()).getUser();
                    AppApi appApi = new AppApi();
                    Map<String, String> params = RequestBuilder.buildStatusRequest(loginBean.getUser().getUserid(),
                            loginBean.getToken(),
                            deviceInfo.getAppId(), DeviceUtils.getCurrentTime());
                    appApi.jcsmrzAppVerify(params).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResponse((JcsmrzBean) o);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            uiHelper.showToast("请求服务器失败，请稍后再试。");
                        }

                        public void handleResponse(JcsmrzBean jcsmrzBean) {
                            Logger.d(jcsmrzBean.getMsg());
                            if (jcsmrzBean.isSuccess()) {
                                JcsmrzBean.RowBean zfrzBean = jcsmrzBean.getRow();
                                if (zfrzBean != null) {
                                    if ("T".equals(jcsmrzBean.getIs_certified())) {
                                        DoLoginBean.UserBean userBean = loginBean.getUser();
                                        userBean.setTruename(zfrzBean.getTruename());
                                        userBean.setIs_certified(jcsmrzBean.getIs_certified());
                                        userBean.setCardnumber(zfrzBean.getCardnumber());
                                        userBean.setCardnumber_(zfrzBean.getCardnumber_());
                                        userBean.setIdtype(zfrzBean.getIdtype());
                                        UserSession userSession = new UserSession(getContext());
                                        userSession.setUser(loginBean);

                                        startActivity(AddCardActivity.createIntent(getContext()));
                                    }

                                }
                            } else {
                                // Failure outcomes: isToken() false means re-login. Otherwise, a
                                // row with verifytype "1" opens certification with true, a row
                                // with any other verifytype only shows the message, and no row
                                // opens certification with false.
                                if (!jcsmrzBean.isToken()) {
                                    uiHelper.showToast(jcsmrzBean.getMsg());
                                    startActivity(LoginActivity.createIntent(getContext()));
                                } else {
                                    if (jcsmrzBean.getRow() != null) {
                                        if ("1".equals(jcsmrzBean.getRow().getVerifytype())) {
                                            uiHelper.showToast(jcsmrzBean.getMsg());
                                            startActivity(CertificationActivity.newIntent(getContext(), true));
                                        } else {
                                            uiHelper.showToast(jcsmrzBean.getMsg());
                                        }
                                    } else {
                                        uiHelper.showToast(jcsmrzBean.getMsg());
                                        startActivity(CertificationActivity.newIntent(getContext(), false));
                                    }
                                }
                            }
                        }
                    });
                } else {
                    uiHelper.showToast("请先登录！");
                    startActivity(LoginActivity.createIntent(getContext()));
                }
                break;
        }
    }

    /**
     * Runs the same certification check with the same failure outcomes as the add-card branch. A
     * certified user goes to startZhimaVerify instead of AddCardActivity, and the loginBean
     * refreshed here supplies the id and token that method sends.
     */
    @OnClick(R.id.layout_kpsm)
    public void onViewClicked() {
        if (AppState.loggedIn) {
            loginBean = new UserSession(getContext()).getUser();
            AppApi appApi = new AppApi();
            Map<String, String> params = RequestBuilder.buildStatusRequest(loginBean.getUser().getUserid(),
                    loginBean.getToken(),
                    deviceInfo.getAppId(), DeviceUtils.getCurrentTime());
            appApi.jcsmrzAppVerify(params).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((JcsmrzBean) o);
                }

                @Override
                public void onError(Throwable throwable) {
                    uiHelper.showToast("请求服务器失败，请稍后再试。");
                }

                public void handleResponse(JcsmrzBean jcsmrzBean) {
                    Logger.d(jcsmrzBean.getMsg());
                    if (jcsmrzBean.isSuccess()) {
                        JcsmrzBean.RowBean zfrzBean = jcsmrzBean.getRow();
                        if (zfrzBean != null) {
                            if ("T".equals(jcsmrzBean.getIs_certified())) {
                                DoLoginBean.UserBean userBean = loginBean.getUser();
                                userBean.setTruename(zfrzBean.getTruename());
                                userBean.setIs_certified(jcsmrzBean.getIs_certified());
                                userBean.setCardnumber(zfrzBean.getCardnumber());
                                userBean.setCardnumber_(zfrzBean.getCardnumber_());
                                userBean.setIdtype(zfrzBean.getIdtype());
                                UserSession userSession = new UserSession(getContext());
                                userSession.setUser(loginBean);

                                startZhimaVerify();
                            }

                        }
                    } else {
                        if (!jcsmrzBean.isToken()) {
                            uiHelper.showToast(jcsmrzBean.getMsg());
                            startActivity(LoginActivity.createIntent(getContext()));
                        } else {
                            if (jcsmrzBean.getRow() != null) {
                                if ("1".equals(jcsmrzBean.getRow().getVerifytype())) {
                                    uiHelper.showToast(jcsmrzBean.getMsg());
                                    startActivity(CertificationActivity.newIntent(getContext(), true));
                                } else {
                                    uiHelper.showToast(jcsmrzBean.getMsg());
                                }
                            } else {
                                uiHelper.showToast(jcsmrzBean.getMsg());
                                startActivity(CertificationActivity.newIntent(getContext(), false));
                            }
                        }
                    }
                }
            });
        } else {
            uiHelper.showToast("请先登录！");
            startActivity(LoginActivity.createIntent(getContext()));
        }
    }

    // Face verification; on success the card query screen is opened
    private void startZhimaVerify() {

        // The callback is registered before the backend request, so it is in place by the time
        // startVerify can report a result. Each path, whether a result, a request error or a
        // refusal, sets it back to null, so the singleton keeps no callback from this call.
        zhimaClient.setCallback(new ZhimaCallback() {
            @Override
            public void onResult(boolean isError, boolean isPassed, int errorCode) {
                zhimaClient.setCallback((ZhimaCallback) null);
                // An error and a failed check show the same failure toast. Only a result with no
                // error and isPassed true opens QueryCardActivity.
                if (isError) {
                    Toast.makeText(getActivity(), "芝麻验证失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (isPassed) {
                        Toast.makeText(getActivity(), "芝麻验证成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getActivity(), QueryCardActivity.class));
                    } else {
                        Toast.makeText(getActivity(), "芝麻验证失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        AppApi appApi = new AppApi();
        // Asks the backend to prepare a face verification using the user id, token, app id and
        // current time. The reply supplies the biz_no and pid that startVerify needs.
        Map<String, String> params = RequestBuilder.buildPlainRequest(loginBean.getUser().getUserid(),
                loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime());
        appApi.zhimaFaceCallback(params)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
            @Override
            public void onStart() {
                // The wait dialog is closed on both the reply path and the error path.
                uiHelper.showWaitDialog("正在请求中，请稍后……");
            }

            @Override
            public void onNext(Object o) {
                handleResponse((ZhimafaceBean) o);
            }

            @Override
            public void onError(Throwable throwable) {
                // On a request error the wait dialog is closed and the callback is removed. No
                // message is shown and the face verification is not started.
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                zhimaClient.setCallback((ZhimaCallback) null);
            }

            public void handleResponse(ZhimafaceBean zhimafaceBean) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                if (zhimafaceBean.isSuccess()) {
                    bizNo = zhimafaceBean.getBiz_no();
                    // Passes the hosting activity, the biz number and the pid, with null as the
                    // last argument. The result comes back through the callback registered above.
                    zhimaClient.startVerify(getActivity(), bizNo, zhimafaceBean.getPid(), null);
                } else {
                    // When the backend refuses, verification never starts, and the callback is
                    // removed.
                    zhimaClient.setCallback((ZhimaCallback) null);
                    uiHelper.showToast(zhimafaceBean.getMsg());
                }
            }
        });
    }
}
