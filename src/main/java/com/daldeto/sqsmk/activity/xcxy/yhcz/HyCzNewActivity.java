/*
 * Shows a card's details for a discount-wallet recharge and decides where a recharge goes next.
 * Card number, type, expiry and balance come from the launching intent in onCreate. Each onResume
 * reloads the session user, re-sends locally stored successful transfer records that are not yet
 * uploaded, and asks the server for this card's discount reservations, which land in rowList. The
 * action button matches a reservation to the card. With no match it offers a choice of recharge
 * method; with a match whose record is still pending it asks to upload that record first;
 * otherwise it opens HYGoCzActivity for the reservation. Requests run asynchronously and report
 * through toasts or dialogs, and open the login screen when a response's isToken is false.
 */
package com.daldeto.sqsmk.activity.xcxy.yhcz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.activity.AboutActivity;
import com.daldeto.sqsmk.activity.CzSelectJeActivity;
import com.daldeto.sqsmk.activity.LoginActivity;
import com.daldeto.sqsmk.activity.xcxy.YhczyyActivity2;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.BaseBean;
import com.daldeto.sqsmk.bean.DoLoginBean;
import com.daldeto.sqsmk.bean.SelectCardYHYuYueBean;
import com.daldeto.sqsmk.bean.UserSession;
import com.daldeto.sqsmk.bean.YHCpuTransferBean;
import com.daldeto.sqsmk.bean.YHDesfireTransferBean;
import com.daldeto.sqsmk.greendao.YHCpuTransferBeanDao;
import com.daldeto.sqsmk.greendao.YHDesfireTransferBeanDao;
import com.daldeto.sqsmk.request.RequestBuilder;
import com.daldeto.sqsmk.utils.DbManager;
import com.daldeto.sqsmk.utils.DeviceUtils;
import com.daldeto.sqsmk.utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class HyCzNewActivity extends BaseActivity {
    @BindView(R.id.card_type_tv)
    TextView mCardTypeTv;
    @BindView(R.id.card_num_tv)
    TextView mCardNumTv;
    @BindView(R.id.yxq_tv)
    TextView mYxqTv;
    @BindView(R.id.ye_num_tv)
    TextView mYeNumTv;
    @BindView(R.id.do_bt)
    Button mDoBt;
    @BindView(R.id.top_title_tv)
    TextView mTopTitleTv;
    @BindView(R.id.top_tv)
    TextView mTopTv;
    @BindView(R.id.layout_menu_back)
    LinearLayout mLayoutMenuBack;
    @BindView(R.id.menu_layout)
    LinearLayout mMenuLayout;

    /**
     * Filled from the intent in loadParam. cardNum is also sent in the reservation query and is
     * matched against each reservation's alias code.
     */
    private String cardNum = "";
    private String cardType = "";
    private String yxq = "";
    private String ye = "";

    /**
     * Session user, read again in every onResume before any request is built. Every request and
     * every DAO query here takes the user id and token from it, so it must be set before playSpeak
     * or a click runs.
     */
    private DoLoginBean doLoginBean;
    /**
     * Reservation rows for this card, replaced by queryYHYuYue on a successful non-empty answer.
     * While it is empty, the action button goes straight to the recharge-method dialog.
     */
    private List<SelectCardYHYuYueBean.RowBean> rowList;
    /**
     * Reservation matched to cardNum by the last action-button press. The upload confirmation
     * callbacks read its id and alias code later, so it must stay set while those dialogs are
     * open.
     */
    private SelectCardYHYuYueBean.RowBean rowBean;
    /**
     * Pending record being uploaded from the confirmation dialog. It is held in a field so the
     * response handler marks and saves that same object.
     */
    private YHCpuTransferBean yhCpuTransferBean;
    private YHDesfireTransferBean yhDesfireTransferBean;
    /**
     * Last record uploaded successfully by the background loop in playSpeak. Each loop callback
     * reassigns it before marking it uploaded.
     */
    private YHCpuTransferBean yhCpuTransferBean1;
    private YHDesfireTransferBean yhDesfireTransferBean1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yhcz_new);
        ButterKnife.bind(this);
        // Created before onResume can trigger a query, so the addAll in queryYHYuYue always has a
        // list to fill.
        rowList = new ArrayList<>();
        // Runs after bind because loadParam writes into the bound TextViews.
        loadParam();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a confirmation dialog that is still open from an upload prompt when the activity
        // is destroyed.
        uiHelper.dismissConfirmDialog();
    }

    /**
     * Reads the card fields from the intent and fills the title, header and card views. The
     * cardtype extra must be present, since a null value would throw on toLowerCase.
     */
    private void loadParam() {
        cardNum = getIntent().getStringExtra("cardnum");
        cardType = getIntent().getStringExtra("cardtype");
        String cardTypeName = "";
        // Codes are lowercased and lose one leading zero before matching. For example, "01"
        // becomes "1", "0C" becomes "c" and "C9" becomes "c9". Each name accepts one letter-pair
        // code and one shorter code, and an unknown code leaves the type view empty.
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
        ye = getIntent().getStringExtra("ye");
        mTopTitleTv.setText("优惠钱包充值");
        mTopTv.setText("优惠充值记录");
        mCardNumTv.setText(cardNum);
        mCardTypeTv.setText(cardTypeName);
        mYxqTv.setText(yxq);
        // The balance is shown exactly as received, with the yuan suffix appended and no number
        // formatting.
        mYeNumTv.setText(ye + "元");
    }

    @Override
    protected void onResume() {
        // Reading the session on every resume means later requests use whatever user and token it
        // holds at that moment, for example after coming back from the login screen.
        super.onResume();
        UserSession session = new UserSession(HyCzNewActivity.this);
        doLoginBean = session.getUser();
        playSpeak();
    }

    // Uploads the locally stored transfer records again, then reloads the reservation list
    private void playSpeak() {
        final YHCpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getYHCpuTransferBeanDao();
        final YHDesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getYHDesfireTransferBeanDao();

        // If either DAO is missing, the method returns here, so the reservation query at the end
        // is skipped as well.
        if (cpuTransferBeanDao == null || desfireTransferBeanDao == null) return;

        // A pending record belongs to the current user, has Res_success true and has IsUpload
        // false. The click handler collects pending records with this same filter.
        List<YHCpuTransferBean> yhCpuTransferBeanList = cpuTransferBeanDao.queryBuilder().where(YHCpuTransferBeanDao.Properties.Userid.eq(doLoginBean.getUser().getUserid()), YHCpuTransferBeanDao.Properties.Res_success.eq(true), YHCpuTransferBeanDao.Properties.IsUpload.eq(false))
                .build().list();
        List<YHDesfireTransferBean> yhDesfireTransferBeanList = desfireTransferBeanDao.queryBuilder().where(YHDesfireTransferBeanDao.Properties.Userid.eq(doLoginBean.getUser().getUserid()), YHDesfireTransferBeanDao.Properties.Res_success.eq(true), YHDesfireTransferBeanDao.Properties.IsUpload.eq(false))
                .build().list();

        if (yhCpuTransferBeanList != null && yhCpuTransferBeanList.size() > 0) {
            // Sends one request per pending record. The requests run independently and the loop
            // does not wait for any of them.
            for (final YHCpuTransferBean bean : yhCpuTransferBeanList) {
                new AppApi()
                        .uploadCpuTransfer(RequestBuilder.buildTransactionRequest(doLoginBean.getUser().getUserid(), doLoginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), bean.getC_id(),
                                bean.getC_result(), bean.getC_consumptioamount()))
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber() {
                            @Override
                            public void onNext(Object data) {
                                handleResponse((BaseBean) data);
                            }

                            // Errors are ignored, so the record keeps IsUpload false and is sent
                            // again on the next resume.
                            @Override
                            public void onError(Throwable throwable) {
                            }

                            public void handleResponse(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    // Setting both flags and updating the row removes it from the
                                    // pending filter. It is then neither re-sent on the next
                                    // resume nor reported as blocking in the click handler.
                                    yhCpuTransferBean1 = bean;
                                    yhCpuTransferBean1.setIsPState(true);
                                    yhCpuTransferBean1.setIsUpload(true);//上传成功
                                    cpuTransferBeanDao.update(yhCpuTransferBean1);
                                } else {
                                    // When isToken is false, the message is shown and the login
                                    // screen opened. Other failures leave the record pending
                                    // without any notice.
                                    if (!baseBean.isToken()) {
                                        uiHelper.showToast(baseBean.getMsg());
                                        startActivity(LoginActivity.createIntent(HyCzNewActivity.this));
                                    }
                                }
                            }
                        });
            }
        }

        if (yhDesfireTransferBeanList != null && yhDesfireTransferBeanList.size() > 0) {
            // Same upload loop for the second record table, sent through uploadDesfireTransfer.
            for (final YHDesfireTransferBean bean : yhDesfireTransferBeanList) {
                new AppApi()
                        .uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(doLoginBean.getUser().getUserid(), doLoginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), bean.getC_id(),
                                bean.getC_result(), bean.getC_consumptioamount()))
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber() {
                            @Override
                            public void onNext(Object data) {
                                handleResponse((BaseBean) data);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                            }

                            public void handleResponse(BaseBean baseBean) {
                                if (baseBean.isSuccess()) {
                                    yhDesfireTransferBean1 = bean;
                                    yhDesfireTransferBean1.setIsPState(true);
                                    yhDesfireTransferBean1.setIsUpload(true);//上传成功
                                    desfireTransferBeanDao.update(yhDesfireTransferBean1);
                                } else {
                                    if (!baseBean.isToken()) {
                                        uiHelper.showToast(baseBean.getMsg());
                                        startActivity(LoginActivity.createIntent(HyCzNewActivity.this));
                                    }
                                }
                            }
                        });
            }
        }

        // Called as soon as the uploads are started, not when they finish, so the reservation list
        // can be fetched while uploads are still in flight.
        queryYHYuYue();
    }

    @OnClick({R.id.do_bt, R.id.layout_menu_back, R.id.menu_layout})
    public void onViewClicked(View view) {
        // flag stays true until a reservation matching this card is found. Its final value picks
        // between the recharge-method dialog and the pending-record checks.
        boolean flag = true;
        switch (view.getId()) {
            case R.id.do_bt:
                if (rowList != null && rowList.size() > 0) {
                    for (SelectCardYHYuYueBean.RowBean bean : rowList) {
                        // Matching is by substring: a reservation applies when its alias code
                        // occurs anywhere in cardNum, so alias 123456 matches card 310012345678.
                        // The loop does not stop at a hit, so the last matching row becomes
                        // rowBean.
                        if (cardNum.contains(bean.getAliascode())) {
                            rowBean = bean;
                            if (rowBean != null) {
                                flag=false;
                            }
                        }
                    }
                    if (flag) {
                        showRechargeDialog();
                    } else {
                        // Collects the card numbers of pending records from both tables, using the
                        // filter from playSpeak, to see whether the matched reservation still has
                        // a result waiting for upload.
                        List<String> cpuList = new ArrayList<>();
                        List<String> desfireList = new ArrayList<>();
                        YHCpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getYHCpuTransferBeanDao();
                        YHDesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getYHDesfireTransferBeanDao();
                        if (cpuTransferBeanDao != null) {
                            List<YHCpuTransferBean> yhCpuTransferBeanList = cpuTransferBeanDao.queryBuilder().where(YHCpuTransferBeanDao.Properties.Userid.eq(doLoginBean.getUser().getUserid()), YHCpuTransferBeanDao.Properties.Res_success.eq(true), YHCpuTransferBeanDao.Properties.IsUpload.eq(false))
                                    .build().list();
                            if (yhCpuTransferBeanList != null && yhCpuTransferBeanList.size() > 0) {
                                for (YHCpuTransferBean bean : yhCpuTransferBeanList) {
                                    cpuList.add(bean.getCITIZEN_CARD_NO());
                                }
                            }
                        }

                        if (desfireTransferBeanDao != null) {
                            List<YHDesfireTransferBean> yhDesfireTransferBeanList = desfireTransferBeanDao.queryBuilder().where(YHDesfireTransferBeanDao.Properties.Userid.eq(doLoginBean.getUser().getUserid()), YHDesfireTransferBeanDao.Properties.Res_success.eq(true), YHDesfireTransferBeanDao.Properties.IsUpload.eq(false))
                                    .build().list();
                            if (yhDesfireTransferBeanList != null && yhDesfireTransferBeanList.size() > 0) {
                                for (YHDesfireTransferBean bean : yhDesfireTransferBeanList) {
                                    desfireList.add(bean.getALIASCARDNO());
                                }
                            }
                        }

                        // flag1 stays true only when the reservation's alias code is in neither
                        // pending list. A hit in the first list skips the check on the second.
                        boolean flag1 = true;
                        if (cpuList != null && cpuList.size() > 0) {
                            // List.contains compares whole strings, so here the alias code must
                            // equal a stored card number exactly, unlike the substring match
                            // above.
                            if (cpuList.contains(rowBean.getAliascode())) {
                                flag1 = false;
                                uiHelper.dismissConfirmDialog();
                                uiHelper.showConfirmDialog("提示", "这条预约记录还没有上传至平台，请先上传平台", "取消", "确定", new UiHelper.ConfirmCallback() {
                                    @Override
                                    public void onCancel() {
                                        uiHelper.dismissConfirmDialog();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        uiHelper.dismissConfirmDialog();
                                        final YHCpuTransferBeanDao cpuTransferBeanDao = DbManager.getInstance().getDaoSession().getYHCpuTransferBeanDao();
                                        if (cpuTransferBeanDao != null) {
                                            // Looks up the stored record whose C_id equals the
                                            // reservation id. If there is none, nothing is sent
                                            // and the prompt simply closes.
                                            YHCpuTransferBean cpuBean = cpuTransferBeanDao.queryBuilder().where(YHCpuTransferBeanDao.Properties.C_id.eq(rowBean.getId()))
                                                    .build().unique();
                                            if (cpuBean != null) {
                                                yhCpuTransferBean = cpuBean;
                                                new AppApi()
                                                        .uploadCpuTransfer(RequestBuilder.buildTransactionRequest(doLoginBean.getUser().getUserid(), doLoginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), yhCpuTransferBean.getC_id(),
                                                                yhCpuTransferBean.getC_result(), yhCpuTransferBean.getC_consumptioamount()))
                                                        .compose(bindToLifecycle())
                                                        .subscribe(new ResponseSubscriber() {
                                                            @Override
                                                            public void onNext(Object data) {
                                                                handleResponse((BaseBean) data);
                                                            }

                                                            @Override
                                                            public void onError(Throwable throwable) {
                                                                // On a request error the failure dialog is shown,
                                                                // and the reservation list is cleared and fetched
                                                                // again, so the next press works on fresh rows.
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
                                                                if (rowList != null) {
                                                                    rowList.clear();
                                                                }
                                                                queryYHYuYue();
                                                            }

                                                            public void handleResponse(BaseBean baseBean) {
                                                                // Success marks the record uploaded so it no longer
                                                                // blocks this reservation, then reloads the
                                                                // reservations. rowList is cleared first because
                                                                // queryYHYuYue keeps the old rows when an answer has
                                                                // none.
                                                                if (baseBean.isSuccess()) {
                                                                    yhCpuTransferBean.setIsPState(true);
                                                                    yhCpuTransferBean.setIsUpload(true);//上传成功
                                                                    cpuTransferBeanDao.update(yhCpuTransferBean);
                                                                    if (rowList != null) {
                                                                        rowList.clear();
                                                                    }
                                                                    queryYHYuYue();
                                                                } else {
                                                                    // On failure the message is toasted, and the login
                                                                    // screen also opens when isToken is false. In both
                                                                    // cases the reservation list is cleared and
                                                                    // reloaded.
                                                                    if (!baseBean.isToken()) {
                                                                        uiHelper.showToast(baseBean.getMsg());
                                                                        startActivity(LoginActivity.createIntent(HyCzNewActivity.this));
                                                                    }
                                                                    uiHelper.showToast(baseBean.getMsg());
                                                                    if (rowList != null) {
                                                                        rowList.clear();
                                                                    }
                                                                    queryYHYuYue();
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                });
                            }
                        }

                        if (flag1) {
                            if (desfireList != null && desfireList.size() > 0) {
                                // Same prompt for a record from the second table, reached only
                                // when the first table had no pending match.
                                if (desfireList.contains(rowBean.getAliascode())) {
                                    flag1 = false;
                                    uiHelper.showConfirmDialog("提示", "这条预约记录还没有上传至平台，请先上传平台", "取消", "确定", new UiHelper.ConfirmCallback() {
                                        @Override
                                        public void onCancel() {
                                            uiHelper.dismissConfirmDialog();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            uiHelper.dismissConfirmDialog();
                                            final YHDesfireTransferBeanDao desfireTransferBeanDao = DbManager.getInstance().getDaoSession().getYHDesfireTransferBeanDao();
                                            if (desfireTransferBeanDao != null) {
                                                YHDesfireTransferBean desfireBean = desfireTransferBeanDao.queryBuilder().where(YHDesfireTransferBeanDao.Properties.C_id.eq(rowBean.getId()))
                                                        .unique();
                                                // As in the first branch, the record is found by
                                                // C_id equal to the reservation id, and a missing
                                                // record means no request is sent.
                                                if (desfireBean != null) {
                                                    yhDesfireTransferBean = desfireBean;
                                                    new AppApi()
                                                            .uploadDesfireTransfer(RequestBuilder.buildTransactionRequest(doLoginBean.getUser().getUserid(), doLoginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), yhDesfireTransferBean.getC_id(),
                                                                    yhDesfireTransferBean.getC_result(), yhDesfireTransferBean.getC_consumptioamount()))
                                                            .compose(bindToLifecycle())
                                                            .subscribe(new ResponseSubscriber() {
                                                                @Override
                                                                public void onNext(Object data) {
                                                                    handleResponse((BaseBean) data);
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
                                                                    if (rowList != null) {
                                                                        rowList.clear();
                                                                    }
                                                                    queryYHYuYue();
                                                                }

                                                                public void handleResponse(BaseBean baseBean) {
                                                                    if (baseBean.isSuccess()) {
                                                                        yhDesfireTransferBean.setIsPState(true);
                                                                        yhDesfireTransferBean.setIsUpload(true);//上传成功
                                                                        desfireTransferBeanDao.update(yhDesfireTransferBean);
                                                                        if (rowList != null) {
                                                                            rowList.clear();
                                                                        }
                                                                        queryYHYuYue();
                                                                    } else {
                                                                        // Here a failure with isToken false only opens the
                                                                        // login screen, without a reload. Other failures
                                                                        // show the message in a dialog, then clear and
                                                                        // reload the reservation list.
                                                                        if (!baseBean.isToken()) {
                                                                            uiHelper.showToast(baseBean.getMsg());
                                                                            startActivity(LoginActivity.createIntent(HyCzNewActivity.this));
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
                                                                            if (rowList != null) {
                                                                                rowList.clear();
                                                                            }
                                                                            queryYHYuYue();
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
                        }

                        // Reached only when no pending record blocks the reservation. This screen
                        // closes and HYGoCzActivity opens with the reservation's alias code, id
                        // and transamt.
                        if (flag1) {
                            finish();
                            startActivity(HYGoCzActivity.createIntent(this, rowBean.getAliascode(), rowBean.getId(), rowBean.getTransamt()));
                        }
                    }
                } else {
                    // With no reservations loaded at all, the user picks a recharge method
                    // instead.
                    showRechargeDialog();
                }
                break;
            case R.id.menu_layout:
                // Opens AboutActivity on an address signed with the user id, token, app id and
                // current time.
                startActivity(AboutActivity.createIntent(this,
                        RequestBuilder.buildSignedUrl(doLoginBean.getUser().getUserid(), doLoginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), "https://app1.citycard.example:443/card/ykapp/appentitycardinter_two/listCardTransferre")));
                break;

            case R.id.layout_menu_back:
                finish();
                break;
        }
    }

    /**
     * Offers the two recharge methods. which is 0 for the first item and 1 for the second, and the
     * preselected index is the one payMode currently holds.
     */
    public void showRechargeDialog() {
        final String[] items = {"优惠充值", "普通充值"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择充值方式");
        builder.setSingleChoiceItems(items, payMode, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                payMode = which;
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses through the dialog field, which create() assigns below, rather than
                // through the callback's own argument.
                HyCzNewActivity.this.dialog.dismiss();
                // payMode 0 opens YhczyyActivity2, and any other value opens CzSelectJeActivity.
                // Each gets cardNum and the result of formatWithSpaces on it, and this screen then
                // finishes.
                if (payMode == 0) {
                    startActivity(YhczyyActivity2.newIntent(HyCzNewActivity.this, cardNum, 0, uiHelper.formatWithSpaces(cardNum)));
                } else {
                    startActivity(CzSelectJeActivity.createIntent(HyCzNewActivity.this, cardNum, uiHelper.formatWithSpaces(cardNum)));
                }
                finish();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                HyCzNewActivity.this.dialog.dismiss();
            }
        });

        // Stored in a field so that both button handlers can dismiss it.
        dialog = builder.create();
        dialog.show();
    }

    private AlertDialog dialog;
    /**
     * Kept between dialogs, so reopening the dialog preselects the last choice made in this
     * activity. It starts at 0, the first item.
     */
    private int payMode = 0;

    /**
     * Asks the server for this card's discount reservations, sending cardNum and the user's own
     * card number. A wait dialog shows from onStart until a response or an error arrives.
     */
    private void queryYHYuYue() {
        new AppApi()
                .queryCardYuYueYh(RequestBuilder.buildCardAliasIdRequest(doLoginBean.getUser().getUserid(), doLoginBean.getToken(), deviceInfo.getAppId(), DeviceUtils.getCurrentTime(), cardNum, doLoginBean.getUser().getCardnumber()))
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleResponse((SelectCardYHYuYueBean) data);
                    }

                    @Override
                    public void onStart() {
                        uiHelper.showWaitDialog("正在查询预约记录，请稍后……");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On an error the wait dialog closes, a failure dialog shows, and rowList
                        // is left as it was.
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

                    public void handleResponse(SelectCardYHYuYueBean baseBean) {
                        uiHelper.dismissProgressDialog(uiHelper.waitDialog);
                        if (baseBean.isSuccess()) {
                            // Rows are replaced only when the answer holds at least one. A missing
                            // or empty row list keeps the earlier rows, which is why the retry
                            // paths clear rowList before calling.
                            if (baseBean.getRow() != null && baseBean.getRow().size() > 0) {
                                if (rowList != null && rowList.size() > 0) {
                                    rowList.clear();
                                }
                                rowList.addAll(baseBean.getRow());
                            }
                        } else {
                            // A failure always toasts the message. When isToken is false, it is
                            // also toasted once before and the login screen is opened.
                            if (!baseBean.isToken()) {
                                uiHelper.showToast(baseBean.getMsg());
                                startActivity(LoginActivity.createIntent(HyCzNewActivity.this));
                            }
                            uiHelper.showToast(baseBean.getMsg());
                        }
                    }
                });
    }
}
