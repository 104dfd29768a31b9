/*
 * Shows a transit card's number, type, expiry and balance passed in through newIntent, and decides
 * where a recharge goes next. On every resume it reloads the logged-in user, re-sends each locally
 * stored CPU and DESFire recharge record that is marked recharged but not uploaded, and then
 * fetches the card's reservation rows into rowBeanList. Pressing the main button matches the card
 * number against those rows. With no match it opens the amount-selection screen; with a match
 * whose record is still pending locally it asks the user to upload it first; otherwise it opens
 * GoCzActivity with the reservation's alias, id and amount. Uploads started from the button
 * refresh rowBeanList afterwards, except a DESFire rejection for an invalid token, which only
 * opens the login screen.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the uiHelper and deviceInfo members it inherits for dialogs, toasts and the app id sent
 * with each request.
 */
public class CzNewActivity extends BaseActivity {
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;
    @BindView(R.id.card_num_tv)
    TextView mCardNumTv;
    @BindView(R.id.card_type_tv)
    TextView mCardTypeTv;
    @BindView(R.id.yxq_tv)
    TextView mYxqTv;
    @BindView(R.id.ye_num_tv)
    TextView mYeNumTv;
    @BindView(R.id.do_bt)
    Button mDoBt;

    /**
     * These start empty and are overwritten in initViews from the intent extras that newIntent
     * sets.
     */
    private String cardNum = "";
    private String cardType = "";
    private String yxq = "";
    private String balance = "";

    /**
     * Reservation rows for cardNum from the last successful query. The button reads this list, and
     * the query and upload callbacks clear or refill it in place.
     */
    private List<SelectCardYuYueBean.RowBean> rowBeanList;

    /**
     * The row picked on the last button press whose alias code appears in cardNum. The upload
     * dialogs read it later to find the local record by its id, so it must outlive the click.
     */
    private SelectCardYuYueBean.RowBean yuYueRowBean = null;

    /**
     * Set in onResume; every request below reads the user id and token from it.
     */
    private DoLoginBean loginBean;

    /**
     * The pending fields hold the record last marked uploaded by the resume-time uploads, and the
     * submit fields hold the record chosen from a button dialog, so callbacks update that same
     * object through the DAO.
     */
    private CpuTransferBean pendingCpuTransferBean;
    private CpuTransferBean submitCpuTransferBean;

    private DesfireTransferBean pendingDesfireTransferBean;
    private DesfireTransferBean submitDesfireTransferBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cz_new);
        // Binding must come before initViews, which writes into the bound TextViews.
        ButterKnife.bind(this);

        // Created once here so later code can clear and refill the same list.
        rowBeanList = new ArrayList<>();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHelper.dismissConfirmDialog();
    }

    private void initViews() {
        cardNum = getIntent().getStringExtra("cardnum");
        cardType = getIntent().getStringExtra("cardtype");
        String cardTypeName = "";
        // cardType must not be null. The code is lowercased and one leading zero is removed, so
        // both code forms map to one label: "01" becomes "1" and gets the same label as "c9", and
        // "0C" becomes "c", matching "ce". An unknown code leaves the label empty.
        switch (cardType.toLowerCase().replaceFirst("^0", "")) {
            case "c9":
            case "1":
                cardTypeName = "成人记名卡";
                break;
            case "ca":
            case "65":
                cardTypeName = "成人不记名卡";
                break;
            case "cb":
            case "2":
                cardTypeName = "学生卡";
                break;
            case "cc":
            case "3":
                cardTypeName = "老年卡";
                break;
            case "cd":
            case "1e":
                cardTypeName = "老年优惠卡";
                break;
            case "ce":
            case "c":
                cardTypeName = "爱心卡";
                break;
            case "cf":
            case "f":
                cardTypeName = "儿童卡";
                break;
            case "d0":
            case "10":
                cardTypeName = "劳模卡";
                break;
            case "d1":
            case "2e":
                cardTypeName = "员工卡";
                break;
        }
        yxq = getIntent().getStringExtra("yxq");
        balance = getIntent().getStringExtra("ye");
        mTopTitleTv.setText("钱包充值");
        mTopTv.setText("充值记录");
        mCardNumTv.setText(cardNum);
        mCardTypeTv.setText(cardTypeName);
        mYxqTv.setText(yxq);
        // The balance string is shown as passed in, followed by the yuan unit.
        mYeNumTv.setText(balance + "元");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, before the uploads and queries below that need the user id and
        // token.
        loginBean = new UserSession(CzNewActivity.this).getUser();
        queryUplodedRecords();
    }

    @OnClick({R.id.layout_menu_back, R.id.menu_layout, R.id.do_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_back:
                finish();
                break;
            case R.id.menu_layout:
                // Opens the record list in AboutActivity through a URL signed with the user id,
                // token, app id and current time; loginBean must already be set by onResume.
                startActivity(AboutActivity.createIntent(CzNewActivity.this, RequestBuilder.buildSignedUrl(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "https://app1.citycard.example:443/citycard/ykapp/appentitycardinter/listCardTransferre")));
                break;
            case R.id.do_bt: {
                // With no reservation rows loaded, this screen closes and the user goes straight
                // to CzSelectJeActivity to pick an amount.
                if (rowBeanList != null && rowBeanList.size() > 0) {
                    boolean isFind = false;
                    // Every row is checked, and the last one whose alias code is a substring of
                    // cardNum wins; for example, alias "123456" matches card number "3100123456".
                    for (SelectCardYuYueBean.RowBean rowBean : rowBeanList) {
                        if (cardNum.contains(rowBean.getAliascode())) {
                            isFind = true;
                            yuYueRowBean = rowBean;
                        }
                    }

                    // No row matches this card, so the user picks an amount instead of paying a
                    // reservation.
                    if (!isFind || yuYueRowBean == null) {
                        finish();
                        startActivity(CzSelectJeActivity.createIntent(CzNewActivity.this, cardNum, uiHelper.formatWithSpaces(cardNum)));
                        return;
                    }
                } else {
                    finish();
                    startActivity(CzSelectJeActivity.createIntent(CzNewActivity.this, cardNum, uiHelper.formatWithSpaces(cardNum)));
                    return;
                }

                boolean isCpuUpload = true;
                boolean isDesfireUpload = true;
                // Card numbers (CPU) and alias numbers (DESFire) of this user's records that were
                // recharged but are not yet uploaded, per card technology.
                List<String> cpuCards = new ArrayList<>();
                List<String> desfireCards = new ArrayList<>();

                // The pending lists are rebuilt on each press, so records that the resume-time
                // callbacks have since marked uploaded no longer count.
                CpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
                DesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
                if (cpuTransferBeanDao != null) {
                    // Pending means owned by this user, recharged (IsCzState true) and not yet
                    // uploaded (IsUpload false), the same filter queryUplodedRecords uses.
                    List<CpuTransferBean> list = cpuTransferBeanDao.queryBuilder()
                            .where(CpuTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid())
                                    , CpuTransferBeanDao.Properties.IsCzState.eq(true)
                                    , CpuTransferBeanDao.Properties.IsUpload.eq(false)).build().list();
                    if (list != null && list.size() > 0) {
                        for (CpuTransferBean cpuTransferBean : list) {
                            cpuCards.add(cpuTransferBean.getCITIZEN_CARD_NO());
                        }
                    }
                }
                if (desfireTransferBeanDao != null) {
                    List<DesfireTransferBean> desfireTransferBeans = desfireTransferBeanDao.queryBuilder()
                            .where(DesfireTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid())
                                    , DesfireTransferBeanDao.Properties.IsCzState.eq(true)
                                    , DesfireTransferBeanDao.Properties.IsUpload.eq(false)).build().list();
                    if (desfireTransferBeans != null && desfireTransferBeans.size() > 0) {
                        for (DesfireTransferBean desfireTransferBean : desfireTransferBeans) {
                            desfireCards.add(desfireTransferBean.getALIASCARDNO());
                        }
                    }
                }

                // CPU card numbers are matched by substring through containsAlias, so a number
                // that embeds the alias counts. The DESFire check below needs an exact alias
                // match.
                if (cpuCards != null && cpuCards.size() > 0 && containsAlias(cpuCards, yuYueRowBean.getAliascode())) {
                    isCpuUpload = false;
                    // Any confirm dialog still open is closed first so only this prompt shows.
                    uiHelper.dismissConfirmDialog();
                    uiHelper.showConfirmDialog("提示", "这条预约记录还没有上传至平台，请先上传平台", "取消", "确定", new UiHelper.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            uiHelper.dismissConfirmDialog();
                        }

                        @Override
                        public void onConfirm() {
                            uiHelper.dismissConfirmDialog();
                            // The record to upload is looked up by reservation id (C_id), not by
                            // the card number matched above; if no record has that id, confirming
                            // does nothing more.
                            CpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
                            if (cpuTransferBeanDao != null) {
                                CpuTransferBean pendingTransferBean = cpuTransferBeanDao.queryBuilder()
                                        .where(CpuTransferBeanDao.Properties.C_id.eq(yuYueRowBean.getId()))
                                        .build().unique();
                                if (pendingTransferBean != null) {
                                    submitCpuTransferBean = pendingTransferBean;
                                    // Sends the record's id, result and amount with the user's
                                    // credentials. bindToLifecycle ends the subscription at the
                                    // matching lifecycle teardown, so callbacks do not reach a
                                    // destroyed screen.
                                    new AppApi().uploadCpuTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), submitCpuTransferBean.getC_id(), submitCpuTransferBean.getC_result(), submitCpuTransferBean.getC_consumptioamount()))
                                            .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                                        @Override
                                        public void onNext(Object o) {
                                            handleResult((BaseBean) o);
                                        }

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
                                            // Clearing first means a button press before
                                            // loadYuYueRecords returns rows takes the
                                            // no-reservation path.
                                            if (rowBeanList != null) {
                                                rowBeanList.clear();
                                            }
                                            loadYuYueRecords();
                                        }

                                        public void handleResult(BaseBean tBaseBean) {
                                            if (tBaseBean.isSuccess()) {
                                                // Setting both flags and saving keeps this record
                                                // out of every pending query here and in
                                                // queryUplodedRecords.
                                                submitCpuTransferBean.setIsPState(true);
                                                submitCpuTransferBean.setIsUpload(true);
                                                cpuTransferBeanDao.update(submitCpuTransferBean);

                                                if (rowBeanList != null) {
                                                    rowBeanList.clear();
                                                }
                                                loadYuYueRecords();
                                            } else {
                                                // With an invalid token LoginActivity opens, yet the
                                                // message is toasted again below and the rows are
                                                // still reloaded.
                                                if (!tBaseBean.isToken()) {
                                                    uiHelper.showToast(tBaseBean.getMsg());
                                                    startActivity(LoginActivity.createIntent(CzNewActivity.this));
                                                }
                                                String msg = "";
                                                msg = tBaseBean.getMsg();
                                                uiHelper.showToast(msg);
                                                if (rowBeanList != null) {
                                                    rowBeanList.clear();
                                                }
                                                loadYuYueRecords();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                // The DESFire check runs only when no CPU prompt was shown, so each press shows at
                // most one prompt.
                if (isCpuUpload) {
                    // A DESFire alias number must equal the reservation alias exactly.
                    if (desfireCards != null && desfireCards.size() > 0 && desfireCards.contains(yuYueRowBean.getAliascode())) {
                        isDesfireUpload = false;
                        uiHelper.showConfirmDialog("提示", "这条预约记录还没有上传至平台，请先上传平台", "取消", "确定", new UiHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                uiHelper.dismissConfirmDialog();
                            }

                            @Override
                            public void onConfirm() {
                                uiHelper.dismissConfirmDialog();
                                DesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
                                if (desfireTransferBeanDao != null) {
                                    DesfireTransferBean pendingTransferBean = desfireTransferBeanDao.queryBuilder()
                                            .where(DesfireTransferBeanDao.Properties.C_id.eq(yuYueRowBean.getId()))
                                            .unique();
                                    if (pendingTransferBean != null) {
                                        submitDesfireTransferBean = pendingTransferBean;
                                        new AppApi().uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), submitDesfireTransferBean.getC_id(), submitDesfireTransferBean.getC_result(), submitDesfireTransferBean.getC_consumptioamount()))
                                                .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                                            @Override
                                            public void onNext(Object o) {
                                                handleResult((BaseBean) o);
                                            }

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
                                                if (rowBeanList != null) {
                                                    rowBeanList.clear();
                                                }
                                                loadYuYueRecords();
                                            }

                                            public void handleResult(BaseBean tBaseBean) {
                                                if (tBaseBean.isSuccess()) {
                                                    submitDesfireTransferBean.setIsPState(true);
                                                    submitDesfireTransferBean.setIsUpload(true);
                                                    desfireTransferBeanDao.update(submitDesfireTransferBean);

                                                    if (rowBeanList != null) {
                                                        rowBeanList.clear();
                                                    }
                                                    loadYuYueRecords();
                                                } else {
                                                    // Unlike the CPU path, a rejection with a valid
                                                    // token appears in a dialog, and an invalid token
                                                    // leads to login without reloading the rows.
                                                    if (!tBaseBean.isToken()) {
                                                        uiHelper.showToast(tBaseBean.getMsg());
                                                        startActivity(LoginActivity.createIntent(CzNewActivity.this));
                                                    } else {
                                                        uiHelper.showOneConfirmDialog("提示", tBaseBean.getMsg(), "确定", new UiHelper.ConfirmCallback() {
                                                            @Override
                                                            public void onCancel() {
                                                                uiHelper.dismissOneConfirmDialog();
                                                            }

                                                            @Override
                                                            public void onConfirm() {
                                                                uiHelper.dismissOneConfirmDialog();
                                                            }
                                                        });
                                                        if (rowBeanList != null) {
                                                            rowBeanList.clear();
                                                        }
                                                        loadYuYueRecords();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
                // Reached only when neither pending list holds this reservation's card. The flags
                // keep this screen from closing while an upload prompt is showing.
                if (isCpuUpload && isDesfireUpload) {
                    finish();
                    startActivity(GoCzActivity.newIntent(CzNewActivity.this, yuYueRowBean.getAliascode(), yuYueRowBean.getId(), yuYueRowBean.getTransamt()));
                }
            }
            break;
        }
    }

    /**
     * Uploads recharge records of the current user that are still pending on the
     * platform, then loads the reservation records of this card.
     */
    private void queryUplodedRecords() {
        // Both DAOs must exist; otherwise nothing is uploaded and the reservation query is skipped
        // too.
        CpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getCpuTransferBeanDao();
        DesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getDesfireTransferBeanDao();
        if (cpuTransferBeanDao != null && desfireTransferBeanDao != null) {
            List<CpuTransferBean> cpuTransferBeans = cpuTransferBeanDao.queryBuilder()
                    .where(CpuTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid())
                            , CpuTransferBeanDao.Properties.IsCzState.eq(true)
                            , CpuTransferBeanDao.Properties.IsUpload.eq(false)).build().list();
            List<DesfireTransferBean> desfireTransferBeans = desfireTransferBeanDao.queryBuilder()
                    .where(DesfireTransferBeanDao.Properties.Userid.eq(loginBean.getUser().getUserid())
                            , DesfireTransferBeanDao.Properties.IsCzState.eq(true)
                            , DesfireTransferBeanDao.Properties.IsUpload.eq(false)).build().list();
            // One request goes out per pending record, all at once. Each callback captures its own
            // record, so a success updates exactly that row.
            if (cpuTransferBeans != null && cpuTransferBeans.size() > 0) {
                for (CpuTransferBean cpuTransferBean : cpuTransferBeans) {
                    new AppApi().uploadCpuTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), cpuTransferBean.getC_id(), cpuTransferBean.getC_result(), cpuTransferBean.getC_consumptioamount()))
                            .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((BaseBean) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The record stays pending and is retried on the next resume.
                        }

                        public void handleResult(BaseBean tBaseBean) {
                            // Success marks this record uploaded. A rejection with a valid token
                            // leaves it pending for the next resume, and an invalid token opens
                            // login.
                            if (tBaseBean.isSuccess()) {
                                // The shared field is overwritten by whichever upload answers
                                // last; the update saves the same object the query returned.
                                pendingCpuTransferBean = cpuTransferBean;
                                pendingCpuTransferBean.setIsPState(true);
                                pendingCpuTransferBean.setIsUpload(true);
                                cpuTransferBeanDao.update(pendingCpuTransferBean);
                            } else if (!tBaseBean.isToken()) {
                                uiHelper.showToast(tBaseBean.getMsg());
                                startActivity(LoginActivity.createIntent(CzNewActivity.this));
                            }
                        }
                    });
                }
            }
            if (desfireTransferBeans != null && desfireTransferBeans.size() > 0) {
                for (DesfireTransferBean desfireTransferBean : desfireTransferBeans) {
                    new AppApi().uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), desfireTransferBean.getC_id(), desfireTransferBean.getC_result(), desfireTransferBean.getC_consumptioamount()))
                            .compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((BaseBean) o);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The record stays pending and is retried on the next resume.
                        }

                        public void handleResult(BaseBean tBaseBean) {
                            if (tBaseBean.isSuccess()) {
                                pendingDesfireTransferBean = desfireTransferBean;
                                pendingDesfireTransferBean.setIsPState(true);
                                pendingDesfireTransferBean.setIsUpload(true);
                                desfireTransferBeanDao.update(pendingDesfireTransferBean);
                            } else if (!tBaseBean.isToken()) {
                                uiHelper.showToast(tBaseBean.getMsg());
                                startActivity(LoginActivity.createIntent(CzNewActivity.this));
                            }
                        }
                    });
                }
            }
            // Runs as soon as the uploads are sent, not after they answer, so the reservation rows
            // may arrive before the records are marked uploaded.
            loadYuYueRecords();
        }
    }

    /**
     * Returns true when any non-null card number contains aliasCode as a substring, and false for
     * an empty list. For example, ["3100123456", null] with "123456" gives true.
     */
    private static boolean containsAlias(List<String> cardNos, String aliasCode) {
        for (String cardNo : cardNos) {
            if (cardNo != null && cardNo.contains(aliasCode)) {
                return true;
            }
        }
        return false;
    }

    private void loadYuYueRecords() {
        // Asks for the reservations of cardNum with a request built from the user id, token, app
        // id and current time.
        new AppApi().querySelectCardYuYue(RequestBuilder.buildAliasCardRequest(loginBean.getUser().getUserid(), loginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), cardNum)).compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                handleYuYueResult((SelectCardYuYueBean) o);
            }

            @Override
            public void onStart() {
                // The wait dialog opened here is closed in both onError and handleYuYueResult.
                uiHelper.showWaitDialog("正在查询预约记录，请稍后……");
            }

            @Override
            public void onError(Throwable e) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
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

            public void handleYuYueResult(SelectCardYuYueBean tBaseBean) {
                uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                if (tBaseBean.isSuccess()) {
                    // A success with no rows leaves rowBeanList unchanged; the button flows clear
                    // it before calling here.
                    if (tBaseBean.getRow() != null && tBaseBean.getRow().size() > 0) {
                        if (rowBeanList != null && rowBeanList.size() > 0) {
                            rowBeanList.clear();
                        }
                        rowBeanList.addAll(tBaseBean.getRow());
                    }
                } else {
                    // An invalid token sends the user to login, and the server message is toasted
                    // on every failure.
                    if (!tBaseBean.isToken()) {
                        uiHelper.showToast(tBaseBean.getMsg());
                        startActivity(LoginActivity.createIntent(CzNewActivity.this));
                    }
                    String msg = "";
                    msg = tBaseBean.getMsg();
                    uiHelper.showToast(msg);
                }
            }
        });
    }

    /**
     * The extra keys must match the ones initViews reads. cardType must be non-null because
     * initViews lowercases it.
     */
    public static Intent newIntent(Context context, String cardNum, String cardType, String yxq, String balance) {
        Intent intent = new Intent(context, CzNewActivity.class);
        intent.putExtra("cardnum", cardNum);
        intent.putExtra("cardtype", cardType);
        intent.putExtra("yxq", yxq);
        intent.putExtra("ye", balance);
        return intent;
    }
}
