/*
 * Shows a paged news list in a pull-to-refresh RecyclerView. onCreateView binds the views and
 * wires the adapter, the refresh listener and the load-more listener to the shared newsList and
 * page counter; loadData and those listeners call loadNews, which requests one page of 20 items
 * off the main thread and appends the result on the main thread. Tapping an item opens
 * AboutActivity on a page URL built from the latest listUrl and the item's id. loadNews uses
 * newsList, adapter and the bound views, so onCreateView has to have run before it.
 */
package com.daldeto.sqsmk.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvivo.wlcookies.customer.StatusChangeView;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseFragment;
import com.daldeto.sqsmk.bean.NewsBean;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsFragment extends BaseFragment {

  @BindView(R.id.top_title_tv)
  TextView mTopTitleTv;
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.scv)
  StatusChangeView mScv;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout mRefreshLayout;
  /**
   * Zero-based page index sent in each request; load-more pre-increments it, a failed load-more
   * decrements it, and refresh resets it to 0.
   */
  private int page;
  /**
   * Path segment from the latest successful non-empty response, overwritten by each such page and
   * used for every item click.
   */
  private String listUrl;
  private BaseRecyclerAdapter<NewsBean.TableBean> adapter;
  /**
   * Same list instance the adapter displays; loadNews appends to it and refresh clears it, so it
   * must not be replaced after the adapter is built.
   */
  private List<NewsBean.TableBean> newsList;

  public static NewsFragment newInstance(String param) {
    NewsFragment fragment = new NewsFragment();
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private View rootView;

  /**
   * Loads whatever page is held in page, which is 0 unless refresh or load-more has moved it.
   */
  @Override
  protected void loadData() {
    loadNews(page);

  }

  // Set to 1 while a "load more" runs, so the loading view is not shown; a refresh sets it back to 0
  private int loadMode;

  private void loadNews(int p) {
    // Page size is fixed at "20" and the page number is sent as text; bindToLifecycle ties the
    // subscription to the fragment's lifecycle, and the io and main schedulers keep the request
    // off the UI thread while every view update below runs on it.
    new AppApi().listNews(RequestBuilder.buildPagedTypeRequest(
            "", deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), p + "", "20", "", ""))
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResponseSubscriber() {
              @Override
              public void onStart() {
                if (loadMode != 1)
                  mScv.showLoading("加载中，请稍后……");
              }

              @Override
              public void onNext(Object o) {
                handleNews((NewsBean) o);
              }

              @Override
              public void onError(Throwable e) {
                // Any error shows the no-network state and disables further load-more until a
                // refresh calls resetNoMoreData.
                mScv.showNoNetwork();
                mRefreshLayout.finishLoadMoreWithNoMoreData();
              }

              public void handleNews(NewsBean bean) {
                if (bean.isSuccess()) {
                  // An empty or missing table is treated as the end of the list; content is still
                  // shown, so rows from earlier pages stay visible.
                  if (bean.getTable() != null && bean.getTable().size() > 0) {
                    listUrl = bean.getUrl();
                    newsList.addAll(bean.getTable());
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.finishLoadMore();
                  } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                  }
                  mScv.showContent();
                } else {
                  // Undoes the pre-increment from onLoadMore so the next load-more asks for the
                  // same page again: if page 2 fails, page returns to 1 and the retry requests 2.
                  if (loadMode == 1)
                    page--;
                  mRefreshLayout.finishLoadMore();
                  mScv.showError(bean.getMsg());
                }
              }
            });
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so the root's XML layout params are not resolved against
    // container.
    rootView = inflater.inflate(R.layout.fr_news, null);
    unbinder = ButterKnife.bind(this, rootView);
    mTopTitleTv.setText("资讯活动");
    // newsList has to exist before the adapter is created because the adapter is handed this very
    // instance.
    newsList = new ArrayList<>();
    adapter = new BaseRecyclerAdapter<NewsBean.TableBean>(getContext(), newsList, R.layout.home_hdlist_item) {
      @Override
      public void convert(final ItemViewHolder holder, final NewsBean.TableBean model, final int position, boolean isScrolling) {
        ImageView newImg = (ImageView) holder.findView(R.id.new_img);
        String picurl = model.getPicurl();
        // Visibility is set on both branches because holders are reused, so a recycled row without
        // a picture must not keep the previous row's image showing.
        if (picurl != null && !"".equals(picurl)) {
          newImg.setVisibility(View.VISIBLE);
          holder.loadImage(R.id.new_img, "https://api.example:443/portal/" + picurl);
        } else {
          newImg.setVisibility(View.GONE);
        }
        holder.setText2(R.id.title_tv, uiHelper.nullToEmpty(model.getHeader()));
        holder.setText2(R.id.type_tv, uiHelper.nullToEmpty(model.getParam_key()));
        holder.setText2(R.id.conts_tv, uiHelper.nullToEmpty(model.getAbstrac()));
        String hit = model.getHit();
        // A missing or empty hit count is displayed as 0.
        if (hit == null || "".equals(hit)) {
          hit = "0";
        }
        holder.setText2(R.id.count_tv, hit);
      }
    };
    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // position indexes newsList directly, so the list and the adapter must stay in sync;
        // listUrl comes from the most recent page loaded, whichever page the item came from.
        startActivity(AboutActivity.createIntent(getContext(),
                "https://api.example:443/portal/ykapp/" + listUrl + "?newsid=" + newsList.get(position).getId() + "&appid=" + deviceInfo.getAppId() + "&ftype=ANDROID"));
      }
    });
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

      @Override
      public void onRefresh(@NonNull final RefreshLayout refreshLayout) {

        // Reload from the first page after a short delay
        refreshLayout.getLayout().postDelayed(new Runnable() {
          @Override
          public void run() {
            // The new request is asynchronous, so notifyDataSetChanged shows the emptied list at
            // once and finishRefresh ends the spinner before data arrives; resetNoMoreData
            // re-enables load-more after an earlier end-of-data or error.
            page = 0;
            loadMode = 0;
            newsList.clear();
            loadNews(page);
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            refreshLayout.resetNoMoreData();
          }
        }, 200);
      }
    });
     mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
      @Override
       public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
        // Set before the request so onStart skips the full-screen loading view; it stays 1 until
        // the next refresh sets it back.
        loadMode = 1;
        loadNews(++page);
        adapter.notifyDataSetChanged();
      }

    });
    mRefreshLayout.setEnableLoadMore(true);
    mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    mRv.addItemDecoration(new DividerItemDecoration(getContext(),
            DividerItemDecoration.VERTICAL));
    mRv.setAdapter(adapter);
    return rootView;
  }

  /**
   * Assigned in onCreateView and used in onDestroyView to null the bound views.
   */
  Unbinder unbinder;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the @BindView fields through NewsFragment_ViewBinding.unbind, which throws if called
    // a second time.
    unbinder.unbind();
  }
}
