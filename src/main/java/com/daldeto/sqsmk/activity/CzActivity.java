/*
 * Shows the logged-in user's recharge reservations in a pull-to-refresh list, lets the user pick
 * one, and opens the recharge step for it. CPU and Desfire transfer records stored on the device
 * for this user are sent to the server from onResume when IsCzState is true and IsUpload is false.
 * They are also sent from the next button when the chosen reservation matches one of them, and
 * that case blocks the next step. A successful upload marks the record processed and uploaded in
 * its own table, then either removes the matching row or reloads the list. selectedPosition and
 * selectedRow hold the user's choice: each list load resets them, and removeRow keeps them in line
 * with the rows.
 */
package com.daldeto.sqsmk.activity;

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

import com.ixvivo.wlcookies.customer.StatusChangeView;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.adapter.BaseRecyclerAdapter;
import com.daldeto.sqsmk.adapter.ItemViewHolder;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.CpuTransferBean;
import com.daldeto.sqsmk.bean.DesfireTransferBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.SelectCardYuYueBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.greendao.CpuTransferBeanDao;
import com.daldeto.sqsmk.greendao.DesfireTransferBeanDao;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DbManager;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for choosing a reservation to recharge. Views are bound by ButterKnife, and deviceInfo
 * and uiHelper are used from BaseActivity.
 */
public class CzActivity extends BaseActivity {

    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.yycz_bt)
    Button mYyczBt;
    @BindView(R.id.recycler_yy_list)
    RecyclerView mRecyclerYyList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.next_bt)
    Button mNextBt;
    @BindView(R.id.scv)
    StatusChangeView mScv;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;

    /**
     * The list shared with the adapter. setupRecycler creates it once, and it is later cleared and
     * refilled in place, so the adapter keeps reading the same instance.
     */
    private List<SelectCardYuYueBean.RowBean> rowList;
    /**
     * Created together with rowList in setupRecycler, so both are non-null by the time onResume
     * first runs.
     */
    private BaseRecyclerAdapter<SelectCardYuYueBean.RowBean> adapter;
    /**
     * Read once in onCreate. Its user id and token go into every request on this screen and filter
     * every local database query.
     */
    private DoLoginBean loginBean;
    /**
     * 0 until the first row is bound, then 1. Nothing in this class sets it back to 0.
     */
    private int itemsBound = 0;
    /**
     * -1 means nothing is selected. Otherwise it is an index into rowList, compared with each
     * bound position to decide where the check image shows.
     */
    private int selectedPosition = -1;
    //User selected object
    private SelectCardYuYueBean.RowBean selectedRow;
    //Temporary object
    private CpuTransferBean cpuTransfer;
    /**
     * The CPU record being uploaded from the confirm dialog. It is kept in a field so the response
     * callback updates the same object whose values were sent.
     */
    private CpuTransferBean pendingCpuTransfer;
    /**
     * Set to the Desfire record whose upload from onResume has just succeeded, before that record
     * is flagged and saved.
     */
    private DesfireTransferBean desfireTransfer;
    /**
     * The Desfire counterpart of pendingCpuTransfer, filled when the dialog's confirm finds a
     * matching Desfire record.
     */
    private DesfireTransferBean pendingDesfireTransfer;

    private List<String> idList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the bound fields are looked up
        // in activity_cz.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz);
        ButterKnife.bind(this);

        // Loaded before setupRecycler and before onResume, both of which use it to build requests.
        loginBean = new UserSession(this).getUser();
        // Load-more is turned off, so the list only changes through pull-to-refresh and the reload
        // paths below.
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerYyList.setNestedScrollingEnabled(false);
        initViews();
        // rowList and adapter are created here. onResume, which always follows onCreate, depends
        // on both existing.
        setupRecycler();
    }

    /**
     * Runs on every return to this screen, including coming back from a recharge step. Pending
     * transfer records for this user (IsCzState true, IsUpload false) are sent first. The
     * reservation list is reloaded here only when none are pending or none are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both DAOs come from the shared DbManager session. If either is null, onResume does
        // nothing, and the list is not loaded either.
        CpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
        DesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
        if (cpuTransferBeanDao != null && desfireTransferBeanDao != null) {
            // Rows of this user that went through recharge (IsCzState true) but have not reached
            // the server (IsUpload false).
            List<CpuTransferBean> cpuUploadList = cpuTransferBeanDao.queryBuilder().where(
                    CpuTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid()),
                    CpuTransferBeanDao.Properties.IsCzState.eq(true),
                    CpuTransferBeanDao.Properties.IsUpload.eq(false)
            ).build().list();
            List<DesfireTransferBean> desfireUploadList = desfireTransferBeanDao.queryBuilder().where(
                    DesfireTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid()),
                    DesfireTransferBeanDao.Properties.IsCzState.eq(true),
                    DesfireTransferBeanDao.Properties.IsUpload.eq(false)
            ).build().list();
            boolean isEmpty = false;//Whether any transfer is still waiting to be uploaded
            // A non-empty result sets the flag to true, meaning something is pending, whatever the
            // Desfire query returns.
            if (cpuUploadList != null && cpuUploadList.size() > 0) {
                isEmpty = true;
                // Each pending record gets its own request. Responses can arrive in any order, and
                // each callback touches only its own record and rows with its id.
                for (CpuTransferBean transferBean : cpuUploadList) {
                    AppApi api = new AppApi();
                    // The transaction request carries user id, token, app id and current time,
                    // then the record's id, result and consumption amount.
                    // compose(bindToLifecycle()) ties the call to this screen's lifecycle.
                    api.uploadCpuTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(),
                            loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                            transferBean.getC_id(), transferBean.getC_result(),
                            transferBean.getC_consumptioamount())
                    ).compose(bindToLifecycle())
                            .subscribe(new ResponseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleResponse((BaseBean) o);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Both buttons of the single-button dialog only close it. The
                                    // record keeps IsUpload false and is picked up again on the
                                    // next resume.
                                    uiHelper.showOneConfirmDialog("提示",
                                            "请求服务器失败，请稍后再试。", "确定",
                                            new UiHelper.ConfirmCallback() {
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

                                public void handleResponse(BaseBean data) {
                                    // On success the record is flagged processed and uploaded and
                                    // saved through the DAO. Every shown row whose id equals the
                                    // record's C_id is then removed.
                                    if (data.isSuccess()) {
                                        // This field is overwritten by every successful CPU
                                        // response. The update always writes the loop's own
                                        // record.
                                        cpuTransfer = transferBean;
                                        cpuTransfer.setIsPState(true);
                                        cpuTransfer.setIsUpload(true);
                                        cpuTransferBeanDao.update(cpuTransfer);
                                        if (rowList != null) {
                                            for (int i = 0; i < rowList.size(); i++) {
                                                if (cpuTransfer.getC_id().equals(rowList.get(i).getId())) {
                                                    // removeRow keeps the selection index pointing at
                                                    // the same row. For example, with row 4 selected,
                                                    // removing row 1 moves the selection to 3.
                                                    removeRow(i);
                                                }
                                            }
                                        }
                                    } else if (!data.isToken()) {
                                        uiHelper.showToast(data.getMsg());
                                        startActivity(LoginActivity.createIntent(CzActivity.this));
                                    }
                                }
                            });
                }
            }
            //Start Desfire
            if (desfireUploadList != null && desfireUploadList.size() > 0) {
                // The Desfire table is handled the same way as the CPU one, using its own DAO,
                // fields and upload call.
                isEmpty = true;
                for (DesfireTransferBean desfireTransferBean : desfireUploadList) {
                    AppApi api = new AppApi();
                    api.uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(),
                            loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                            desfireTransferBean.getC_id(), desfireTransferBean.getC_result(),
                            desfireTransferBean.getC_consumptioamount())
                    ).compose(bindToLifecycle())
                            .subscribe(new ResponseSubscriber() {
                                @Override
                                public void onNext(Object o) {
                                    handleResponse((BaseBean) o);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    uiHelper.showOneConfirmDialog("提示",
                                            "请求服务器失败，请稍后再试。", "确定",
                                            new UiHelper.ConfirmCallback() {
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

                                public void handleResponse(BaseBean data) {
                                    if (data.isSuccess()) {
                                        // Overwritten by every successful Desfire response, just
                                        // as cpuTransfer is for CPU records.
                                        desfireTransfer = desfireTransferBean;
                                        desfireTransfer.setIsPState(true);
                                        desfireTransfer.setIsUpload(true);
                                        desfireTransferBeanDao.update(desfireTransfer);
                                        if (rowList != null) {
                                            for (int i = 0; i < rowList.size(); i++) {
                                                if (desfireTransfer.getC_id().equals(rowList.get(i).getId())) {
                                                    // Same row removal and selection adjustment as for
                                                    // the CPU records above.
                                                    removeRow(i);
                                                }
                                            }
                                        }
                                    } else if (!data.isToken()) {
                                        uiHelper.showToast(data.getMsg());
                                        startActivity(LoginActivity.createIntent(CzActivity.this));
                                    }
                                }
                            });
                }
            }
            // When something was pending and rows are shown, the list is not reloaded. The rows stay,
            // and uploaded ones are removed as each response arrives.
            if (!isEmpty || rowList.isEmpty()) {
                //The data is currently clean, and the user is loading the list from the network
                if (rowList != null) {
                    // The list is cleared and the adapter notified before the reload, so
                    // handleRows' addAll does not add to the old rows. Example: nothing pending
                    // leads to a reload. Records pending with 3 rows shown means no reload.
                    // Records pending with 0 rows shown means a reload while the uploads are still
                    // running.
                    rowList.clear();
                    adapter.notifyDataSetChanged();
                }
                // Runs alongside any uploads started above. Rows added here can still be removed
                // when a later upload response matches their id.
                loadYuyueList();
            }
        }


    }

    private void initViews() {
        // Sets the screen title and the text of the top link to recharge records.
        mTopTitleTv.setText("充值");
        mTopTv.setText("充值记录");
        // Pull-to-refresh waits 200 ms and then clears and reloads the list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The load is asynchronous. The adapter is notified of the cleared list
                        // and the refresh indicator finishes at once, and the new rows appear when
                        // handleRows notifies again.
                        rowList.clear();
                        loadYuyueList();
                        adapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh();
                        // Resets the no-more-data state, even though load-more is turned off in
                        // onCreate.
                        refreshlayout.resetNoMoreData();
                    }
                }, 200);
            }
        });
    }

    private void setupRecycler() {
        rowList = new ArrayList<>();
        // The adapter binds one RowBean per item with cz_yyylist_item. Each bind writes time,
        // amount, owner name and card number, and sets the check image's visibility.
        adapter = new BaseRecyclerAdapter<SelectCardYuYueBean.RowBean>(
                CzActivity.this, rowList, R.layout.cz_yyylist_item) {
            @Override
            public void convert(ItemViewHolder holder, SelectCardYuYueBean.RowBean item, int position, boolean isScrolling) {
                ImageView view = (ImageView) holder.findView(R.id.select_img);
                // Only the first bind in the activity's life enters this block. It writes the
                // texts and shows the check image, but the lines after it set the visibility again
                // from selectedPosition and rewrite the same texts, so every bind ends the same
                // way.
                if (itemsBound == 0) {
                    ((TextView) holder.findView(R.id.time_tv)).setText("预约时间：" + item.getCreattime());
                    ((TextView) holder.findView(R.id.je_tv)).setText("金额：" + item.getTransamt() + "元");
                    ((TextView) holder.findView(R.id.name_tv)).setText("卡主姓名：" + item.getName());
                    ((TextView) holder.findView(R.id.card_num_tv)).setText("卡    号：" + item.getAliascode());

                    view.setVisibility(View.VISIBLE);

                    itemsBound = 1;
                }
                // Example: with selectedPosition 2, rows 0 and 1 get INVISIBLE, which keeps their
                // space, and row 2 shows the image. With -1, every row hides it.
                if (selectedPosition == position) {
                    view.setVisibility(View.VISIBLE);
                } else
                    view.setVisibility(View.INVISIBLE);
                ((TextView) holder.findView(R.id.time_tv)).setText("预约时间：" + item.getCreattime());
                ((TextView) holder.findView(R.id.je_tv)).setText("金额：" + item.getTransamt() + "元");
                ((TextView) holder.findView(R.id.name_tv)).setText("卡主姓名：" + item.getName());
                ((TextView) holder.findView(R.id.card_num_tv)).setText("卡    号：" + item.getAliascode());

            }
        };
        //Set list events for each item of Recycler
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The whole list is rebound so the check image moves from the old row to the new
                // one.
                selectedPosition = position;
                //Refresh interface
                adapter.notifyDataSetChanged();
                // selectedRow is taken from rowList at click time. It stays until a reload resets
                // it or removeRow drops that row.
                if (position >= 0)//User has valid value
                    selectedRow = rowList.get(position);
            }
        });
        mRecyclerYyList.setLayoutManager(new LinearLayoutManager(this));
        // A divider is added between items with sizes of 0dp and 0.5dp, converted to pixels, in
        // the def_line color.
        mRecyclerYyList.addItemDecoration(
                new SpaceItemDecoration(uiHelper.dpToPx(0f),
                        uiHelper.dpToPx(0.5f), getResources().getColor(R.color.def_line)));
        mRecyclerYyList.setAdapter(adapter);
    }

    /**
     * Removes row i through the adapter and keeps the selection in step. Removing the selected row
     * clears the selection. Removing a row above it shifts the index down by one. Example:
     * selected 5, remove 2, and the selection becomes 4. Removing a row below it leaves the index
     * unchanged.
     */
    private void removeRow(int i) {
        adapter.removeItem(i);
        if (i == selectedPosition) {
            selectedPosition = -1;
            selectedRow = null;
        } else if (i < selectedPosition) {
            selectedPosition--;
        }
    }

    /**
     * Resets the selection before the request, so an index from the old list cannot point into the
     * new one. It does not clear rowList: every caller clears it first, or handleRows would append
     * to the old rows.
     */
    private void loadYuyueList() {
        selectedPosition = -1;
        selectedRow = null;
        AppApi api = new AppApi();
        // Builds an alias-card request from the session values and an empty final argument, and
        // passes it to querySelectCardYuYue.
        api.querySelectCardYuYue(RequestBuilder.buildAliasCardRequest(loginBean.getUser().getUserid(), loginBean.getToken(),
                deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "")
        ).compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleRows((SelectCardYuYueBean) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network failure shows the status view's error state and leaves the
                        // rows and the next button as they were.
                        mScv.showError("请求服务器失败，请稍后再试。");
                    }

                    public void handleRows(SelectCardYuYueBean data) {
                        // Success with rows appends them and enables the next button. Success with
                        // no rows shows the empty state, which points the user to the direct
                        // recharge button, and disables the next button. An unsuccessful response
                        // shows the server message in a single-button dialog.
                        if (data.isSuccess()) {
                            if (data.getRow() != null && data.getRow().size() > 0) {
                                rowList.addAll(data.getRow());
                                adapter.notifyDataSetChanged();//Refresh interface
                                // The next button is made clickable and given the gradient
                                // background only once rows exist. The empty branch reverses both.
                                mNextBt.setClickable(true);
                                mNextBt.setBackground(getResources().getDrawable(R.drawable.shape_gradient_bg2));
                                mScv.showContent();
                            } else {
                                mScv.showEmpty("没有预约记录，您可以点击左下方直接充值按钮进行充值！");
                                mNextBt.setClickable(false);
                                mNextBt.setBackground(getResources().getDrawable(R.drawable.shape_gray_bg));
                            }
                        } else {
                            uiHelper.showOneConfirmDialog("提示",
                                    data.getMsg(), "确定",
                                    new UiHelper.ConfirmCallback() {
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

    /**
     * One click handler serves all four bound views, chosen by view id.
     */
    @OnClick({R.id.yycz_bt, R.id.next_bt, R.id.menu_layout, R.id.layout_menu_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.yycz_bt:
                // The direct recharge button opens CzYyActivity with the argument 1.
                startActivity(CzYyActivity.createIntent(this, 1));
                break;
            case R.id.next_bt:
                // Without a selected reservation, a toast asks the user to choose one, and nothing
                // else happens.
                if (selectedRow != null) {
                    // Stays true unless the selected reservation's id is among this user's pending
                    // records. CPU records are checked first, and Desfire records only if the CPU
                    // check did not block.
                    boolean isnext = true;
                    // These hold the ids of this user's records with IsCzState true and IsUpload
                    // false, one list per card type.
                    List<String> cpuList = new ArrayList<>();
                    List<String> desList = new ArrayList<>();
                    //Check whether there are data to be uploaded
                    CpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
                    DesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
                    if (cpuTransferBeanDao != null) {
                        List<CpuTransferBean> list = cpuTransferBeanDao.queryBuilder().where(
                                CpuTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid()),
                                CpuTransferBeanDao.Properties.IsCzState.eq(true),
                                CpuTransferBeanDao.Properties.IsUpload.eq(false)
                        ).build().list();
                        if (list != null && list.size() > 0) {
                            for (CpuTransferBean transferBean : list) {
                                cpuList.add(transferBean.getC_id());
                            }
                        }
                    }
                    if (desfireTransferBeanDao != null) {
                        List<DesfireTransferBean> list = desfireTransferBeanDao.queryBuilder().where(
                                DesfireTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid()),
                                DesfireTransferBeanDao.Properties.IsCzState.eq(true),
                                DesfireTransferBeanDao.Properties.IsUpload.eq(false)
                        ).build().list();
                        if (list != null && list.size() > 0) {
                            for (DesfireTransferBean desfireTransferBean : list) {
                                desList.add(desfireTransferBean.getC_id());
                            }
                        }
                    }
                    if (cpuList != null && cpuList.size() > 0) {
                        // contains compares the reservation id with each stored C_id using String
                        // equality.
                        if (cpuList.contains(selectedRow.getId())) {
                            isnext = false;
                            // This blocks the next step. onCancel only closes the dialog;
                            // onConfirm looks up the matching record and uploads it.
                            uiHelper.showConfirmDialog("提示", "这条预约记录还没有上传至平台，请先上传平台",
                                    "取消", "确定",
                                    new UiHelper.ConfirmCallback() {
                                        @Override
                                        public void onCancel() {
                                            uiHelper.dismissConfirmDialog();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            // The dialog is closed first, then the DAO is fetched
                                            // again from DbManager, because this callback runs
                                            // later than the click.
                                            uiHelper.dismissConfirmDialog();
                                            CpuTransferBeanDao cpuTransferBeanDao1 = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
                                            if (cpuTransferBeanDao1 != null) {
                                                // The lookup is by C_id alone, not user id, and
                                                // expects at most one match. When no record is
                                                // found, no request is sent and the dialog has
                                                // already closed.
                                                CpuTransferBean mBean = cpuTransferBeanDao1.queryBuilder().where(
                                                        CpuTransferBeanDao.Properties.C_id.eq(selectedRow.getId())
                                                ).build().unique();
                                                if (mBean != null) {
                                                    pendingCpuTransfer = mBean;
                                                    //Call upload method
                                                    AppApi api = new AppApi();
                                                    // Sends the same transaction request as onResume,
                                                    // using values from the record that was just found.
                                                    api.uploadCpuTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(),
                                                            loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                                            pendingCpuTransfer.getC_id(), pendingCpuTransfer.getC_result(),
                                                            pendingCpuTransfer.getC_consumptioamount())
                                                    ).compose(bindToLifecycle())
                                                            .subscribe(new ResponseSubscriber() {
                                                                @Override
                                                                public void onNext(Object o) {
                                                                    handleResponse((BaseBean) o);
                                                                }

                                                                @Override
                                                                public void onError(Throwable t) {
                                                                    // After a network failure the list is cleared and
                                                                    // reloaded, so the rows and the reset selection
                                                                    // match the server again.
                                                                    uiHelper.showToast("请求服务器失败，请稍后再试。");
                                                                    if (rowList != null) {
                                                                        rowList.clear();
                                                                        adapter.notifyDataSetChanged();
                                                                    }
                                                                    loadYuyueList();
                                                                }

                                                                public void handleResponse(BaseBean data) {
                                                                    // On success the flags are saved with the DAO from
                                                                    // this dialog callback. The whole list is then
                                                                    // reloaded, where onResume only removes the matching
                                                                    // rows.
                                                                    if (data.isSuccess()) {
                                                                        //修改标识
                                                                        pendingCpuTransfer.setIsPState(true);
                                                                        pendingCpuTransfer.setIsUpload(true);
                                                                        cpuTransferBeanDao1.update(pendingCpuTransfer);
                                                                        if (rowList != null) {
                                                                            rowList.clear();
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                        loadYuyueList();
                                                                    } else {
                                                                        // When isToken is false, the login screen opens. In
                                                                        // either case the server message is shown and the
                                                                        // list is reloaded.
                                                                        if (!data.isToken()) {
                                                                            uiHelper.showToast(data.getMsg());
                                                                            startActivity(LoginActivity.createIntent(CzActivity.this));
                                                                        }
                                                                        uiHelper.showToast(data.getMsg());
                                                                        if (rowList != null) {
                                                                            rowList.clear();
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                        loadYuyueList();
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                    // The Desfire check is skipped if the CPU check already blocked, so at most
                    // one dialog is shown per click.
                    if (isnext && (desList != null && desList.size() > 0)) {
                        if (desList.contains(selectedRow.getId())) {
                            isnext = false;
                            uiHelper.showConfirmDialog("提示", "这条预约记录还没有上传至平台，请先上传平台",
                                    "取消", "确定",
                                    new UiHelper.ConfirmCallback() {
                                        @Override
                                        public void onCancel() {
                                            uiHelper.dismissConfirmDialog();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            uiHelper.dismissConfirmDialog();
                                            // This mirrors the CPU confirm path, using the Desfire
                                            // DAO, the pendingDesfireTransfer field and
                                            // uploadDesfireTransfer.
                                            DesfireTransferBeanDao desfireTransferBeanDao1 = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
                                            if (desfireTransferBeanDao1 != null) {
                                                // The Desfire record is found by C_id in the same
                                                // way, and the request is sent only if one exists.
                                                DesfireTransferBean mBean = desfireTransferBeanDao1.queryBuilder().where(
                                                        DesfireTransferBeanDao.Properties.C_id.eq(selectedRow.getId())
                                                ).unique();
                                                if (mBean != null) {
                                                    pendingDesfireTransfer = mBean;
                                                    //Call upload method
                                                    AppApi api = new AppApi();
                                                    api.uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(),
                                                            loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                                                            pendingDesfireTransfer.getC_id(), pendingDesfireTransfer.getC_result(),
                                                            pendingDesfireTransfer.getC_consumptioamount())
                                                    ).compose(bindToLifecycle())
                                                            .subscribe(new ResponseSubscriber() {
                                                                @Override
                                                                public void onNext(Object o) {
                                                                    handleResponse((BaseBean) o);
                                                                }

                                                                @Override
                                                                public void onError(Throwable t) {
                                                                    uiHelper.showToast("请求服务器失败，请稍后再试。");
                                                                    if (rowList != null) {
                                                                        rowList.clear();
                                                                        adapter.notifyDataSetChanged();
                                                                    }
                                                                    loadYuyueList();
                                                                }

                                                                public void handleResponse(BaseBean data) {
                                                                    // The success and failure handling matches the CPU
                                                                    // path: flags are saved and the list is reloaded,
                                                                    // and a failed token check also opens the login
                                                                    // screen.
                                                                    if (data.isSuccess()) {
                                                                        //修改标识
                                                                        pendingDesfireTransfer.setIsPState(true);
                                                                        pendingDesfireTransfer.setIsUpload(true);
                                                                        desfireTransferBeanDao1.update(pendingDesfireTransfer);
                                                                        if (rowList != null) {
                                                                            rowList.clear();
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                        loadYuyueList();
                                                                    } else {
                                                                        if (!data.isToken()) {
                                                                            uiHelper.showToast(data.getMsg());
                                                                            startActivity(LoginActivity.createIntent(CzActivity.this));
                                                                        }
                                                                        uiHelper.showToast(data.getMsg());
                                                                        if (rowList != null) {
                                                                            rowList.clear();
                                                                            adapter.notifyDataSetChanged();
                                                                        }
                                                                        loadYuyueList();
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                    // Reached only when the selected id was in neither pending list. The recharge
                    // step receives the alias card code, the reservation id and the amount.
                    if (isnext) {
                        //进入下一步，进行充值操作
                        startActivity(GoCzActivity.newIntent(this, selectedRow.getAliascode(),
                                selectedRow.getId(), selectedRow.getTransamt()));
                    }
                } else {
                    // The toast asks the user to choose a reservation before recharging.
                    uiHelper.showToast("请选择一条预约记录进行充值！");
                }
                break;
            case R.id.menu_layout:
                // The menu opens AboutActivity on a signed URL built from user id, token, app id
                // and current time.
                startActivity(AboutActivity.createIntent(this, RequestBuilder.buildSignedUrl(loginBean.getUser().getUserid(),
                        loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(),
                        "https://app1.citycard.example:443/citycard/ykapp/appentitycardinter/listCardTransferre")));
                break;
            case R.id.layout_menu_back:
                // The back area just closes the screen. Uploads still running are tied to its
                // lifecycle through bindToLifecycle.
                finish();
                break;
            default:
                break;
        }
    }
}
