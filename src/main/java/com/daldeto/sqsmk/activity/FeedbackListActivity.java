/*
 * Shows the user's feedback entries in a paged list with pull-to-refresh, and opens either an
 * entry's detail page or the new-feedback screen. loadFeedbacks requests one page on an IO thread,
 * and handleFeedbacks appends the rows to feedbackList on the main thread; the adapter renders
 * that same list. The refresh, load-more and onResume paths share the page and loadMode fields. A
 * reset sets both to 0 and clears the list, while load-more sets loadMode to 1 and increments
 * page. StatusChangeView switches between the loading, content, empty, error and no-network
 * states, but in append mode the loading and empty states are skipped.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.customer.StatusChangeView;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.FeedBackBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈
 */
public class FeedbackListActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * FeedbackListActivity_ViewBinding. They are set to null again by its unbind.
     */
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;

    @BindView(R.id.scv)
    StatusChangeView mScv;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Renders feedbackList itself, not a copy, so every change to the list is followed by a notify
     * call.
     */
    private BaseRecyclerAdapter<FeedBackBean.TableBean> adapter;
    /**
     * Holds every row loaded since the last reset, appended in page order. Refresh and onResume
     * clear it.
     */
    private List<FeedBackBean.TableBean> feedbackList;

    /**
     * Zero-based page index, sent to the server as a string. Load-more increments it before the
     * request, and a failed append decrements it again.
     */
    private int page;
    private int loadMode;//0代表正常加载方式、1代表追加加载数据方式
    /**
     * Read once in initData. Its user id and token go into every list request.
     */
    private DoLoginBean loginBean;
    /**
     * Path segment for detail pages, copied from the last response that had rows. It is null until
     * such a response arrives.
     */
    private String url;

    public static Intent createIntent(Context context) {
        return new Intent(context, FeedbackListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind because it writes to the bound title views.
        initData();

        feedbackList = new ArrayList<>();
        adapter = new BaseRecyclerAdapter<FeedBackBean.TableBean>(this, feedbackList, R.layout.feedbacklist_item) {
            @Override
            public void convert(ItemViewHolder holder, FeedBackBean.TableBean model, int position, boolean isScrolling) {
                String state = model.getStatus();
                TextView tvState = (TextView) holder.findView(R.id.state_tv);
                // A null or empty status leaves state_tv untouched. Of the non-empty values, only
                // "未处理" and "已处理" change the color; any other status keeps the view's current
                // color.
                if (state != null && !"".equals(state)) {
                    if ("未处理".equals(state)) {
                        tvState.setTextColor(getResources().getColor(R.color.md_red_200));
                    } else if ("已处理".equals(state)) {
                        tvState.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    tvState.setText(state);
                }
                holder.setText2(R.id.title_tv, model.getHeader())
                        .setText2(R.id.type_tv, model.getParam_key())
                        .setText2(R.id.time_tv, model.getCreatetime());
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The detail address joins a fixed base, url, the row's id and the app id. For
                // example, url "d" and id 7 end with "d?id=7&appid=…&ftype=ANDROID". A row can
                // only exist after handleFeedbacks has set url, because url is set on the same
                // branch that adds rows.
                startActivity(AboutActivity.createIntent(FeedbackListActivity.this, "https://app1.cardservice.example:443/cardapp/" + url + "?id=" + feedbackList.get(position).getId() + "&appid=" + deviceInfo.getAppId() + "&ftype=ANDROID"));
            }
        });

        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                //下拉刷新
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        loadMode = 0;
                        feedbackList.clear();
                        loadFeedbacks(page);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // Turns load-more back on after an earlier page or error marked the list
                        // as ended.
                        refreshLayout.resetNoMoreData();
                    }
                }, 200L);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                loadMode = 1;
                // Pre-increment, so the request asks for the next page. For example, page 0
                // becomes 1 and page 1 is requested.
                loadFeedbacks(++page);
                adapter.notifyDataSetChanged();
            }
        });
        mRefreshLayout.setEnableLoadMore(true);

        mRv.setLayoutManager(new LinearLayoutManager(this));

        mRv.addItemDecoration(new SpaceItemDecoration(uiHelper.dpToPx(0.0f), uiHelper.dpToPx(0.5f), getResources().getColor(R.color.def_line)));

        mRv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user returns from the new-feedback or detail screen, so the
        // list is emptied and reloaded from the first page to pick up changes.
        if (feedbackList != null) {
            feedbackList.clear();
            adapter.notifyDataSetChanged();
        }
        // The list was cleared, so reload it from the first page
        page = 0;
        loadMode = 0;
        mRefreshLayout.resetNoMoreData();
        // This is also the first load, because onCreate sets up the list but requests nothing.
        loadFeedbacks(page);
    }

    private void initData() {
        mTopTitleTv.setText("用户反馈");
        mTopTv.setText("新建");
        // A stored user is assumed here, because loadFeedbacks reads loginBean.getUser() and
        // getToken() without checking for null.
        loginBean = new UserSession(this).getUser();
    }

    /**
     * 加载用户反馈列表
     *
     * @param page 页码
     */
    private void loadFeedbacks(final int page) {
        AppApi appApi = new AppApi();
        // The request carries the user id, the app id, the current time, the page as a string, the
        // literal "20" and the session token.
        appApi.listFeedBack(RequestBuilder.buildPagedRequest(loginBean.getUser().getUserid(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "" + page, "20", loginBean.getToken()))
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleFeedbacks((FeedBackBean) o);
                    }

                    @Override
                    public void onStart() {
                        // In append mode the existing rows stay on screen; only a reset shows the
                        // full-screen loading state.
                        if (loadMode != 1) {
                            mScv.showLoading("加载中，请稍后……");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure also marks the list as ended. Load-more stays off until a
                        // refresh or onResume calls resetNoMoreData.
                        mScv.showNoNetwork();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    /**
                     * 处理反馈列表请求结果
                     *
                     * @param result 反馈列表对象
                     */
                    public void handleFeedbacks(FeedBackBean result) {
                        if (result.isSuccess()) {
                            // A page with rows is appended. For example, 20 rows from page 0 fill
                            // the list, and a later page of 5 rows brings it to 25.
                            if (result.getTable() != null && result.getTable().size() > 0) {
                                url = result.getUrl();
                                feedbackList.addAll(result.getTable());
                                adapter.notifyDataSetChanged();
                                mRefreshLayout.finishLoadMore();
                                mScv.showContent();
                            } else {
                                // An empty first page means there is no feedback at all, so the
                                // server message is shown. An empty page during load-more only
                                // marks the end of the list.
                                if (loadMode != 1) {
                                    mScv.showEmpty(result.getMsg());
                                }
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A failed append undoes the increment from onLoadMore, so the next
                            // load-more asks for the same page again; for example, 3 goes back to
                            // 2. The qualifier is needed because the parameter page hides the
                            // field.
                            if (loadMode == 1)
                                FeedbackListActivity.this.page--;
                            mRefreshLayout.finishLoadMore();
                            mScv.showError(result.getMsg());
                            // When isToken is false, the message is toasted and the login screen
                            // opens. Otherwise the message is shown in a one-button dialog that
                            // only closes itself.
                            if (!result.isToken()) {
                                uiHelper.showToast(result.getMsg());
                                startActivity(LoginActivity.createIntent(FeedbackListActivity.this));
                            } else {
                                uiHelper.showOneConfirmDialog("提示", result.getMsg(), "确定",
                                        new UiHelper.ConfirmCallback() {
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

    /**
     * FeedbackListActivity_ViewBinding sends clicks on both layouts here.
     */
    @OnClick({R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {
        // Clicks on ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.layout_menu_back://返回
                finish();
                break;
            case R.id.menu_layout://新建
                startActivity(FeedbackActivity.createIntent(this));
                break;
        }
    }
}
