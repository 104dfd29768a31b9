/*
 * Drives the home screen: a banner carousel, a scrolling notice marquee, a four-column grid of
 * function tiles and a news list, each filled from a server request issued by loadData and again
 * on pull-to-refresh. Each load subscribes through the fragment lifecycle and writes into fragment
 * state (newsList, noticeList, bannerLinks and the two detail path fields). The click listeners
 * later read that state by position to build the page opened in AboutActivity. Tapping a tile
 * checks the login flag and, for most tiles, asks the server for the real-name certification
 * status before navigating. On first use a chain of guide overlays highlights several tiles one
 * after another.
 */
package com.daldeto.sqsmk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blog.www.guideview.GuideBuilder;
import com.orhanobut.logger.Logger;
import com.ixvivo.wlcookies.app.AppState;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.IntegerBannerHolder;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.adapter.StringBannerHolder;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.CzCardInfoQueryNewActivity;
import com.daldeto.sqsmk.activity.CzYyActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.ZhZrActivity;
import com.daldeto.sqsmk.activity.certification.CertificationActivity;
import com.daldeto.sqsmk.activity.xcxy.XcxyMainActivity;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseFragment;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.HomeBannerBean;
import com.daldeto.sqsmk.bean.JcsmrzBean;
import com.daldeto.sqsmk.bean.NewsBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.GuideOverlay;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页面
 */
public class HomeFragment extends BaseFragment {
    /**
     * Path segment from the last successful notice response; the marquee click puts it between the
     * base address and the notice id, so it stays null until notices have loaded once.
     */
    private String noticeUrl;
    /**
     * Path segment from the last news response that had rows; news clicks put it before the newsid
     * query, so an empty response leaves the previous value in place.
     */
    private String detailBaseUrl;
    private BaseRecyclerAdapter<NewsBean.TableBean> newsAdapter;
    private BaseRecyclerAdapter<Map<String, Integer>> funcAdapter;
    /**
     * Backing list shared with newsAdapter; it is changed in place (cleared on refresh, appended
     * by loadNews) and never replaced, because the adapter holds this same instance.
     */
    private List<NewsBean.TableBean> newsList;
    /**
     * Notices behind the marquee; marquee position n maps to element n here because the marquee
     * strings are built from this list in the same order.
     */
    private List<NewsBean.TableBean> noticeList;
    /**
     * Links parallel to the remote banner images: index i is the target of page i. It is emptied
     * whenever the local fallback images are shown, which makes banner clicks do nothing.
     */
    private List<String> bannerLinks;
    private DoLoginBean loginUser;
    @BindView(R.id.home_banner)
    ConvenientBanner mHomeBanner;
    @BindView(R.id.hd_rl)
    RecyclerView mHdRl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.f_rl)
    RecyclerView mFRl;

    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_zxhd_more)
    TextView mTvZxhdMore;
    Unbinder unbinder;
    private View guideAnchor1;
    private View guideAnchor3;
    private View guideAnchor2;
    private View guideAnchor4;
    /**
     * Count of guide overlays dismissed so far; each dismissal increments it and the new value
     * picks the next anchor to highlight.
     */
    private int guideStep;
    // NFC adapter.
    protected NfcAdapter nfcAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding must come first: every @BindView field is null until bind() returns,
        // and the setup calls below use them.
        View view = inflater.inflate(R.layout.fr_home, null);
        unbinder = ButterKnife.bind(this, view);
        //用来存放轮播图的链接数组
        bannerLinks = new ArrayList<>();
        // Only pull-to-refresh is used on this layout; load-more is switched off.
        mRefreshLayout.setEnableLoadMore(false);
        // Nested scrolling is off so the news list moves with the enclosing refresh layout instead
        // of scrolling on its own.
        mHdRl.setNestedScrollingEnabled(false);
        noticeList = new ArrayList<>();
        //首页轮播广告的绑定点击事件
        bindBannerClick();
        //功能区的宫格RecyclView初始化
        initFuncGrid();
        //新闻列表
        initNewsList();
        //SmartRefreshLayout绑定刷新事件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reload runs 200 ms after the pull. newsList is cleared and the adapter
                // notified at once so the old rows vanish, then the three requests refill their
                // sections asynchronously. finishRefresh is called without waiting for those
                // responses.
                refreshLayout.getLayout().postDelayed(() -> {
                    newsList.clear();
                    loadBanner();
                    loadNews();
                    loadNotices();
                    newsAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                }, 200L);
            }
        });
        // Sets the news click handler again on the adapter created by initNewsList; it builds the
        // detail address from detailBaseUrl, the tapped item's id and the app id.
        newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                startActivity(AboutActivity.createIntent(getContext(),"https://app.citycard.example:443/citycard/ykapp/" + detailBaseUrl + "?newsid=" + newsList.get(position).getId() + "&" + "appid=" + deviceInfo.getAppId() + "&" + "ftype=ANDROID"));
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设置新闻列表显示
     */
    private void initNewsList() {
        // newsList must exist before the adapter is built, because the adapter is given this
        // instance and reads it on every bind.
        newsList = new ArrayList<>();
        newsAdapter = new BaseRecyclerAdapter<NewsBean.TableBean>(getContext(), newsList, R.layout.home_hdlist_item) {
            @Override
            public void convert(ItemViewHolder holder, NewsBean.TableBean news, int position, boolean isScrolling) {
                ImageView img = (ImageView) holder.findView(R.id.new_img);
                //加载图片
                String picurl = news.getPicurl();
                // Holders are recycled, so both branches set visibility explicitly; otherwise a
                // row without a picture could inherit the shown or hidden state left by another
                // item.
                if (picurl==null||"".equals(picurl)){
                    //没有图片时隐藏图片控件
                    img.setVisibility(View.GONE);
                }else {
                    img.setVisibility(View.VISIBLE);
                    // The server sends a relative picture path, which is appended to the fixed
                    // base address.
                    String imgUrl = "https://app.citycard.example:443/citycard/"+ picurl;
                    holder.loadImage(R.id.new_img, imgUrl);
                }
                // Text fields go through nullToEmpty so missing values show blank; the hit count
                // instead falls back to "0" when null or empty.
                holder.setText2(R.id.title_tv, uiHelper.nullToEmpty(news.getHeader()));
                //设置标题类型
                holder.setText2(R.id.type_tv, uiHelper.nullToEmpty(news.getParam_key()));
                //读取摘要
                holder.setText2(R.id.conts_tv, uiHelper.nullToEmpty(news.getAbstrac()));
                //点击数
                holder.setText2(R.id.count_tv, (news.getHit() == null || "".equals(news.getHit())) ? "0" : news.getHit());

            }
        };
        newsAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Reads newsList.get(position), so positions match the adapter's current list;
                // detailBaseUrl comes from the latest news response that had rows.
                startActivity(AboutActivity.createIntent(getContext(),"https://app.citycard.example:443/citycard/ykapp/" + detailBaseUrl + "?newsid=" + newsList.get(position).getId() + "&" + "appid=" + deviceInfo.getAppId() + "&" + "ftype=ANDROID"));
            }
        });

        mHdRl.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing of 0 dp and 1 dp, converted to pixels, separates the news rows.
        mHdRl.addItemDecoration(new SpaceItemDecoration(uiHelper.dpToPx(0.0F), uiHelper.dpToPx(1.0F)));
        mHdRl.setAdapter(newsAdapter);
    }

    /**
     * 显示功能区图标的引导层，关闭后依次显示下一个
     */
    public void showGuide(View anchor, int haloRadius, int haloMargin, int radius, int tag) {
        // Builds one highlight overlay around anchor; when it is dismissed, guideStep advances and
        // the next overlay is shown. Started from the grid binding, this gives the order tile 3,
        // tile 4, tile 1, tile 2. The size arguments and tag are passed unchanged to GuideOverlay.
        GuideBuilder builder = new GuideBuilder();
        // Alpha 150 of 255 dims the rest of the screen partly; outside touches are disabled, so
        // the overlay itself has to be dismissed to move on.
        builder.setTargetView(anchor)
                .setAlpha(150)
                .setHighTargetPadding(3)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setEnterAnimationId(android.R.anim.fade_in)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Trace: the first dismissal makes guideStep 1 and shows anchor4, the next makes 2
                // and shows anchor1, then 3 shows anchor2; the fourth makes 4, which matches no
                // case and ends the chain. setTipsShown runs on every dismissal.
                guideStep++;
                switch (guideStep) {
                    case 1:
                        showGuide(guideAnchor4, 2, 108, 25, 1);
                        break;
                    case 2:
                        showGuide(guideAnchor1, 2, 116, 28, 2);
                        break;
                    case 3:
                        showGuide(guideAnchor2, 2, -105, 45, 3);
                        break;
                }

                //记录引导已显示
                uiHelper.setTipsShown();
            }
        });

        // The overlay component needs the guide it belongs to, so the guide is created after the
        // component is added and then handed back to it.
        final GuideOverlay guideOverlay = new GuideOverlay(haloRadius, haloMargin, radius, tag);
        builder.addComponent(guideOverlay);
        guideOverlay.setGuide(builder.createGuide());
        // show() casts the fragment's context to Activity, so this must run while the fragment is
        // attached to an Activity host.
        guideOverlay.getGuide().setShouldCheckLocInWindow(false);
        guideOverlay.getGuide().show((Activity) getContext());
    }

    /**
     * 初始化功能区宫格RecyclerView
     */
    private void initFuncGrid() {
        // Each menu entry maps "ic" to a drawable resource and "name" to an Integer. The name goes
        // to TextView.setText(int), so it is read as a string resource id, not printed as a
        // number.
        List<Map<String, Integer>> dataList = RequestBuilder.getFunctionMenu();
        funcAdapter = new BaseRecyclerAdapter<Map<String, Integer>>(getContext(), dataList, R.layout.home_func_item) {
            @Override
            public void convert(ItemViewHolder holder, Map<String, Integer> item, int position, boolean isScrolling) {
                holder.setImageResource2(R.id.image, item.get("ic"));
                ((TextView) holder.findView(R.id.tv)).setText(item.get("name"));

                //判断是否显示过引导界面
                if (!uiHelper.isTipsShown()) {
                    // While the guide has not been recorded as shown, binding captures the icon
                    // views at positions 1 to 4 as anchors; binding position 3 also starts the
                    // chain.
                    switch (position) {
                        case 1:
                            guideAnchor1 = holder.findView(R.id.image);
                            break;
                        case 2:
                            guideAnchor2 = holder.findView(R.id.image);
                            break;
                        case 3:
                            guideAnchor3 = holder.findView(R.id.image);
                            // post defers the first overlay until after this bind returns, instead
                            // of showing it in the middle of the adapter's layout pass.
                            guideAnchor3.post(new Runnable() {
                                @Override
                                public void run() {
                                    showGuide(guideAnchor3, 2, -105, 45, 0);
                                }
                            });
                            break;
                        case 4:
                            guideAnchor4 = holder.findView(R.id.image);
                            break;
                    }
                }
            }
        };
        // Four columns: positions 0 to 3 form the first row and 4 to 7 the second.
        mFRl.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mFRl.addItemDecoration(new SpaceItemDecoration(uiHelper.dpToPx(1.0F), uiHelper.dpToPx(1.0F)));
        mFRl.setAdapter(funcAdapter);
        funcAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The stored user is read again on every tap, so a login done elsewhere is seen
                // here. This is also the object the certification callback updates and saves.
                loginUser = (new UserSession(getContext())).getUser();
                // The AppState.loggedIn flag, not loginUser, decides which branch runs.
                if (AppState.loggedIn) {
                    //判断是否在不验证的名单内
                    List<Integer> olist = new ArrayList<Integer>();
                    olist.add(5);//公交查询
                    olist.add(6);
                    // Positions 5 and 6 open their pages directly. Every other position first
                    // sends a status request built from the user id, token, app id and current
                    // time, and navigates only from inside the callback.
                    if (!olist.contains(position)) {
                        //检查实名认证状态
                        new AppApi().jcsmrzAppVerify(RequestBuilder.buildStatusRequest(loginUser.getUser().getUserid(), loginUser.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ResponseSubscriber() {
                            @Override
                            public void onNext(Object data) {
                                // The subscription is bound until DESTROY_VIEW, so this callback
                                // is not delivered after onDestroyView has unbound the views.
                                handleJcsmrz((JcsmrzBean) data);
                            }

                            @Override
                            public void onError(Throwable t) {
                                uiHelper.showToast("请求服务器失败，请稍后再试。");
                            }

                            public void handleJcsmrz(JcsmrzBean data) {
                                Logger.d(data.getMsg());
                                // A successful answer navigates only when it carries a row and
                                // is_certified is "T"; any other successful answer changes nothing
                                // on screen.
                                if (data.isSuccess()) {
                                    JcsmrzBean.RowBean rowBean = data.getRow();
                                    if (rowBean != null && "T".equals(data.getIs_certified())) {
                                        //更新用户信息
                                        DoLoginBean.UserBean userObj = loginUser.getUser();
                                        userObj.setTruename(rowBean.getTruename());
                                        userObj.setIs_certified(data.getIs_certified());
                                        userObj.setCardnumber(rowBean.getCardnumber());
                                        userObj.setCardnumber_(rowBean.getCardnumber_());
                                        userObj.setIdtype(rowBean.getIdtype());
                                        (new UserSession(getContext())).setUser(loginUser);
                                        // Position selects the destination. Position 3 switches
                                        // MainActivity's pager to page 1 instead of starting an
                                        // activity, which needs MainActivity as the host. Position
                                        // 4 only shows a toast.
                                        switch (position) {
                                            case 0:
                                                getActivity().startActivity(ZhZrActivity.newIntent(getContext()));
                                                break;
                                            case 1:
                                                startActivity(new Intent(getContext(), CzCardInfoQueryNewActivity.class));
                                                break;
                                            case 2:
                                                startActivity(CzYyActivity.createIntent(getContext(), 0));
                                                break;
                                            case 3:
                                                ((MainActivity) getActivity()).viewPager.setCurrentItem(1);
                                                break;
                                            case 4:
                                                uiHelper.showToast("正在开发中...");
                                                break;
                                            case 7:
                                                startActivity(new Intent(getContext(), XcxyMainActivity.class));
                                                break;
                                        }
                                    }
                                } else {
                                    //未登录
                                    if (!data.isToken()) {
                                        // A false isToken sends the user to log in. Otherwise the
                                        // row decides: no row opens certification, "0" only shows
                                        // the message, and "F" shows it and opens certification
                                        // again.
                                        uiHelper.showToast(data.getMsg());
                                        startActivity(LoginActivity.createIntent(getContext()));
                                    } else {
                                        if (data.getRow() == null) {
                                            uiHelper.showToast(data.getMsg());
                                            //跳转到实名认证
                                            startActivity(CertificationActivity.newIntent(getContext(), false));
                                        } else if ("0".equals(data.getRow().getIs_certified())) {
                                            uiHelper.showToast(data.getMsg());
                                        } else if ("F".equals(data.getRow().getIs_certified())) {
                                            //认证失败
                                            uiHelper.showToast(data.getMsg());
                                            startActivity(CertificationActivity.newIntent(getContext(), false));
                                        }
                                    }
                                }
                            }
                        });
                    } else {
                        // Positions 5 and 6 each open a web page whose address carries the app id
                        // and ftype=ANDROID.
                        switch (position) {
                           case -1:
                                startActivity(AboutActivity.createIntent(getContext(),
                                        RequestBuilder.buildSignedUrl(loginUser.getUser().getUserid(), loginUser.getToken(),
                                                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "https://app.citycard.example:443/citycard/ykapp/appentitycardinter/listCardTransferre")
                                        )
                                );
                                break;

                            case 5://公交查询
                                startActivity(AboutActivity.createIntent(getActivity(),"https://app.citycard.example:443/citycard/ykapp/news/viewBus?ftype=ANDROID&appid="+ deviceInfo.getAppId()));
                                break;
                            case 6:
                                startActivity(AboutActivity.createIntent(getActivity(),"https://app.citycard.example:443/citycard/ykapp/news/viewBusiness?ftype=ANDROID&appid="+ deviceInfo.getAppId()));
                                break;

                        }
                    }
                } else {

                    // Not logged in: positions 5 and 6 open the same pages as in the logged-in
                    // branch, and any other tile shows a prompt and opens the login screen.
                    switch (position) {
                        case -1:
                            startActivity(AboutActivity.createIntent(getContext(),
                                    RequestBuilder.buildSignedUrl(loginUser.getUser().getUserid(), loginUser.getToken(),
                                            deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "https://app.citycard.example:443/citycard/ykapp/appentitycardinter/listCardTransferre")
                                    )
                            );
                            break;
                        case 5:
                            startActivity(AboutActivity.createIntent(getActivity(),"https://app.citycard.example:443/citycard/ykapp/news/viewBus?ftype=ANDROID&appid="+ deviceInfo.getAppId()));
                            Logger.d("公交查询 https://app.citycard.example:443/citycard/ykapp/news/viewBus?ftype=ANDROID&appid=" + deviceInfo.getAppId() );
                            break;
                        case 6:
                            startActivity(AboutActivity.createIntent(getActivity(),"https://app.citycard.example:443/citycard/ykapp/news/viewBusiness?ftype=ANDROID&appid="+ deviceInfo.getAppId()));
                            break;

                        default:
                            uiHelper.showToast("请先登录！");
                            startActivity(LoginActivity.createIntent(getContext()));
                            break;
                    }

                }

            }
        });


    }


    @Override
    protected void loadData() {
        // Three independent requests; each fills its own section when its response arrives, so
        // they may complete in any order.
        loadNotices();//查询滚动通知信息
        loadNews();//查询新闻列表
        loadBanner();//查询广告图
    }

    /**
     * 查询滚动通知信息
     */
    private void loadNotices() {
        String appId = deviceInfo.getAppId();
        // No subscribeOn or observeOn is applied here, unlike loadNews; the callback updates the
        // marquee directly.
        new AppApi().listNotices(RequestBuilder.buildPagedTypeRequest("", appId, DeviceUtils.getCurrentTime(), "0", "6", "", ""))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleNotices((NewsBean) data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    public void handleNotices(NewsBean data) {
                        // Notices are cleared and the marquee is reset only on success.
                        if (data.isSuccess()) {//数据请求成功
                            if (noticeList != null) {//先清空再填充
                                noticeList.clear();
                            }
                            //通知的详情页面
                            noticeUrl = data.getUrl();
                            Logger.d("url " + noticeUrl);
                            //根据返回的内容更新界面
                            if (data.getTable() != null && data.getTable().size() > 0) {//有数据返回，更新到界面
                                // A successful but empty response still runs setupMarquee, with an
                                // empty list, so the previous notices disappear.
                                noticeList.addAll(data.getTable());
                            }
                            //设置滚动通知
                            List<String> mvList = new ArrayList<>();
                            for (NewsBean.TableBean newlist : noticeList) {
                                mvList.add(uiHelper.nullToEmpty(newlist.getHeader()));
                            }
                            // setupMarquee registers the click listener again on each call; the
                            // listener reads noticeList and noticeUrl when tapped, not when
                            // registered.
                            setupMarquee(mvList);
                            Logger.d(mvList);
                        }
                    }

                });

    }

    /**
     * 查询新闻列表
     */
    private void loadNews() {
        String appId = deviceInfo.getAppId();
        // News is fetched on the IO scheduler and delivered on the main thread, because handleNews
        // touches the adapter and the refresh layout.
        new AppApi().listNews(RequestBuilder.buildPagedTypeRequest("", appId, DeviceUtils.getCurrentTime(), "0", "6", "", ""))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleNews((NewsBean) data);
                    }

                    @Override
                    public void onStart() {
                        // onStart runs when the subscription begins. Both handleNews and onError
                        // dismiss this dialog, so it closes on either outcome.
                        uiHelper.showLoadingDialog("加载数据中，请稍后……", false);
                    }

                    @Override
                    public void onError(Throwable t) {
                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                        uiHelper.showToast("请求服务器失败，请稍后再试。");
                    }

                    public void handleNews(NewsBean data) {
                        uiHelper.dismissProgressDialog(uiHelper.loadingDialog);
                        if (data.getTable() != null && data.getTable().size() > 0) {//有数据返回，更新到界面
                            //新闻的详情页面
                            detailBaseUrl = data.getUrl();
                            // Rows are appended, not replaced; the refresh handler clears newsList
                            // before calling this so the same news is not listed twice.
                            newsList.addAll(data.getTable());
                            newsAdapter.notifyDataSetChanged();
                        } else {//无数据返回
                            // A missing or empty table marks the layout as having no more data;
                            // the next refresh calls resetNoMoreData.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                });
    }

    /**
     * 顶部滑动的消息内容
     */
    private void setupMarquee(List<String> marqueeViewList) {


        // The strings are given in noticeList order, which is what lets the click handler below
        // index noticeList by marquee position.
        marqueeView.startWithList(marqueeViewList);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Uses the notice at the same index in noticeList and the noticeUrl from the last
                // successful response, with the id passed as noticeid.
                startActivity(AboutActivity.createIntent(getContext(),"https://app.citycard.example:443/citycard/ykapp/" + noticeUrl + "?noticeid=" + noticeList.get(position).getId() + "&" + "appid=" + deviceInfo.getAppId() + "&" + "ftype=ANDROID"));
                Logger.d("https://app.citycard.example:443/citycard/ykapp/" + noticeUrl + "?newsid=" + noticeList.get(position).getId() + "&" + "appid=" + deviceInfo.getAppId() + "&" + "ftype=ANDROID");
            }
        });
    }

    /**
     * 轮播广告
     */
    private void loadBanner() {
        // Three outcomes: rows present gives remote images with links. A successful response
        // without rows, an unsuccessful response or a transport error gives the two bundled
        // drawables with no links.
        new AppApi().getHomeBanners()
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleBanner((HomeBannerBean) data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors use the same local fallback, clearing the links first
                        // so clicks on the local pages do nothing.
                        if (bannerLinks != null)
                            bannerLinks.clear();
                        List<Integer> localList = new ArrayList<>();
                        localList.add(R.drawable.banner);
                        localList.add(R.drawable.banner2);
                        mHomeBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new IntegerBannerHolder();
                            }
                        }, localList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

                    }

                    public void handleBanner(HomeBannerBean data) {
                        // The links are cleared before refilling, so bannerLinks never mixes
                        // entries from two responses.
                        if (data.isSuccess()) {//数据请求成功
                            List<String> imgsUrl = new ArrayList<>();
                            //清空bannerLinks数组
                            if (bannerLinks != null)
                                bannerLinks.clear();
                            if (data.getTable() != null && data.getTable().size() > 0) {//有数据返回，更新到界面
                                for (HomeBannerBean.TableBean bannerItem : data.getTable()) {
                                    // Image paths are relative and joined to the fixed base. Each
                                    // link is stored at the same index as its image, so a click on
                                    // page i opens bannerLinks.get(i).
                                    String url = "https://app.citycard.example:443/citycard/" + bannerItem.getImgpath();
                                    imgsUrl.add(url);//将图片的url添加到列表
                                    bannerLinks.add(bannerItem.getUrl());//将对应的链接地址添加到数组
                                    Logger.d("首页轮播图链接： " + bannerItem.getUrl());

                                }
                                mHomeBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new StringBannerHolder();
                                    }
                                }, imgsUrl).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});


                                // A single page does not loop; two or more do. For example, three
                                // remote images give a carousel that wraps from the third page
                                // back to the first.
                                if (imgsUrl.size() == 1) {
                                    mHomeBanner.setCanLoop(false);
                                } else {
                                    mHomeBanner.setCanLoop(true);
                                }
                            } else {//无数据返回，使用本地图片
                                List<Integer> localList = new ArrayList<>();
                                localList.add(R.drawable.banner);
                                localList.add(R.drawable.banner2);
                                mHomeBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                    @Override
                                    public Object createHolder() {
                                        return new IntegerBannerHolder();
                                    }
                                }, localList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                            }
                        } else {//数据请求失败
                            //使用本地图片
                            if (bannerLinks != null)
                                bannerLinks.clear();
                            List<Integer> localList = new ArrayList<>();
                            localList.add(R.drawable.banner);
                            localList.add(R.drawable.banner2);
                            mHomeBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                @Override
                                public Object createHolder() {
                                    return new IntegerBannerHolder();
                                }
                            }, localList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                        }
                    }

                });
    }

    /**
     * 添加轮播图的点击事件
     */
    private void bindBannerClick() {
        mHomeBanner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards both an empty link list (the fallback images) and an empty entry for an
                // image without a link. The carousel's position is used directly as the index into
                // bannerLinks.
                if (bannerLinks != null && bannerLinks.size() > 0) {
                    if (bannerLinks.get(position) != null && !"".equals(bannerLinks.get(position))) {
                        startActivity(AboutActivity.createIntent(getContext(), bannerLinks.get(position)));
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marquee flipping follows onStart and onStop, while banner turning follows onResume and
        // onPause.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void onResume() {
        // Banner pages advance every 5000 ms, that is five seconds, only while the fragment is
        // resumed.
        super.onResume();
        //开始自动翻页
        mHomeBanner.startTurning(5000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        mHomeBanner.stopTurning();
        // Foreground NFC dispatch is switched off on pause, and only when an adapter has been
        // assigned.
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields are cleared, so no view work may follow; the
        // certification request is bound to DESTROY_VIEW for this reason.
        unbinder.unbind();
    }

    /**
     * Plain factory with no arguments; the fragment reads nothing from a Bundle.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    /**
     * The "more" link switches MainActivity's pager to page 2, so the host must be MainActivity.
     */
    @OnClick(R.id.tv_zxhd_more)
    public void onViewClicked() {
        ((MainActivity) getActivity()).viewPager.setCurrentItem(2);
    }
}
