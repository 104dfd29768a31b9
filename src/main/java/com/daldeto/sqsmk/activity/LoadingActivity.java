/*
 * Startup screen that checks for network first. When the network is up, it refreshes the locally
 * stored enumeration table from the server and runs an update check. Without network it shows a
 * dialog: one callback starts the update checker's countdown, and the other opens wireless
 * settings. settingsOpened links that dialog to onResume, so returning from settings starts the
 * countdown. The server fetch is composed with bindToLifecycle from BaseActivity.
 */
package com.daldeto.sqsmk.activity;

import android.os.Bundle;

import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.EnumerationBean;
import com.daldeto.sqsmk.bean.ListParamsBean;
import com.daldeto.sqsmk.greendao.EnumerationBeanDao;
import com.daldeto.sqsmk.utils.DbManager;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.utils.UpdateChecker;

public class LoadingActivity extends BaseActivity {

    private UpdateChecker updateChecker;
    /**
     * Set only when wireless settings were opened from the no-network dialog; onResume then starts
     * the countdown on every later resume.
     */
    private boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        updateChecker = new UpdateChecker(this);
        // Fetched before the request so the subscriber can capture it as a final local.
        final EnumerationBeanDao enumerationDao = DbManager.getInstance().getDaoSession().getEnumerationBeanDao();
        if (uiHelper.isNetworkAvailable()) {
            new AppApi().getServiceClass().compose(this.<ListParamsBean>bindToLifecycle())
                    .subscribe(new ResponseSubscriber<ListParamsBean>() {
                        @Override
                        public void onNext(ListParamsBean listParamsBean) {
                            saveEnumerations(listParamsBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            uiHelper.showOneConfirmDialog("提示", "请求服务器失败，请稍后再试。", "确定", new UiHelper.ConfirmCallback() {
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

                        // On success the table is emptied and refilled in response order,
                        // replacing the old rows. An empty list leaves the table empty, while an
                        // unsuccessful result keeps the previous rows.
                        public void saveEnumerations(ListParamsBean listParamsBean) {
                            if (listParamsBean.isSuccess()) {
                                enumerationDao.deleteAll();
                                for (EnumerationBean enumerationBean : listParamsBean.getEnumeration()) {
                                    enumerationDao.insert(enumerationBean);
                                }
                            }
                        }
                    });
            // The update check starts here in the same call, not from the response callbacks.
            updateChecker.checkUpdate("https://203.0.113.10:3000/down/version.txt",
                    "https://203.0.113.10:3000/down/sqsmk.apk",
                    true, null);
        } else {
            // onConfirm starts the countdown straight away; onCancel instead opens wireless
            // settings and defers the countdown until onResume.
            uiHelper.showConfirmDialog("提示", "当前没有网络，请设置网络", "设置", "取消", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    uiHelper.dismissConfirmDialog();
                    updateChecker.startCountdown(null);
                }

                @Override
                public void onCancel() {
                    uiHelper.dismissConfirmDialog();
                    uiHelper.openWirelessSettings(LoadingActivity.this);
                    settingsOpened = true;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingsOpened) {
            updateChecker.startCountdown(null);
        }
    }
}
