/*
 * Runs a splash screen that first fetches a loading image from the server, asks once for a fixed
 * set of runtime permissions, and then continues in startLoading, either directly from onCreate or
 * from the permission result. startLoading stores device details in the "base_info" preferences.
 * When online, it replaces the local enumeration table with the server's list and starts an update
 * check that drives the countdown TextView. When offline, a dialog either starts the countdown at
 * once or opens wireless settings and lets onResume start it on return. Tapping tg_layout cancels
 * the countdown.
 */
package com.daldeto.sqsmk.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.EnumerationBean;
import com.daldeto.sqsmk.bean.ListParamsBean;
import com.daldeto.sqsmk.bean.LoadingImgBean;
import com.daldeto.sqsmk.greendao.EnumerationBeanDao;
import com.daldeto.sqsmk.utils.DbManager;
import com.daldeto.sqsmk.utils.StatusBarUtil;
import com.daldeto.sqsmk.utils.UiHelper;
import com.daldeto.sqsmk.utils.UpdateChecker;

import java.util.List;

public class LoadingNewActivity extends BaseActivity {

    @BindView(R.id.time_tv)
    TextView mTimeTv;
    @BindView(R.id.tg_layout)
    LinearLayout mTgLayout;
    @BindView(R.id.loading_img)
    ImageView mLoadingImg;
    private RequestOptions loadOptions;

    private UpdateChecker appUpdater;
    private boolean returnedFromSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_new);
        ButterKnife.bind(this);
        // The image callback applies loadOptions, which is only assigned on the lines after this
        // call returns.
        loadLoadingImage();
        //初始化加载options
        loadOptions = new RequestOptions();
        //设置加载图片
        loadOptions.placeholder(R.drawable.ic_loading);

        StatusBarUtil.builder().setLightMode(true).build(this).apply();

        // Once setPermissionShown has been recorded, no permission checks happen and loading
        // starts straight away.
        if (!uiHelper.isPermissionShown()) {
            PackageManager pm = getPackageManager();
            // A checkPermission result of 0 is PackageManager.PERMISSION_GRANTED, so each flag is
            // true only when that permission is already held.
            boolean wps = pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == 0;
            boolean rps = pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName()) == 0;
            boolean rests = pm.checkPermission("android.permission.READ_PHONE_STATE", getPackageName()) == 0;
            boolean rcsers = pm.checkPermission("android.permission.CAMERA", getPackageName()) == 0;
            boolean rcs = pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", getPackageName()) == 0;
            boolean rfs = pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", getPackageName()) == 0;
            boolean nfcs = pm.checkPermission("android.permission.NFC", getPackageName()) == 0;
            // On Android M and later, write-storage access is also required before loading can
            // skip the request. The read-storage flag takes part in neither branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!wps || !rests || !rcsers || !rcs || !rfs || !nfcs) {
                    requestStoragePermissions();
                    return;
                }
            } else if (!rests || !rcsers || !rcs || !rfs || !nfcs) {
                requestStoragePermissions();
                return;
            }
            startLoading();
        } else {
            startLoading();
        }
    }

    private void requestStoragePermissions() {
        // Marked before the system dialog appears, so the next onCreate skips the whole check even
        // if the user denies everything.
        uiHelper.setPermissionShown();

        // Request code 0 is the value onRequestPermissionsResult tests for.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.NFC
        }, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not inspected, so loading proceeds whether the permissions were granted
        // or denied.
        if (requestCode == 0) {
            startLoading();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void startLoading() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        PackageManager pm = getPackageManager();
        boolean nfc0 = pm.hasSystemFeature(PackageManager.FEATURE_NFC);  // 判断设备是否支持NFC功能
        boolean nfc1 = pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);  //判断设备是否支持HCE
        // "nfc" is stored as "0" when the device reports FEATURE_NFC and "1" otherwise. "nfcmodel"
        // is "1" with host card emulation and empty without it. commit writes synchronously before
        // the network work starts.
        getSharedPreferences("base_info", MODE_PRIVATE).edit()
                .putString("brand", brand)
                .putString("model", model)
                .putString("version", version)
                .putString("nfc", nfc0 ? "0" : "1")
                .putString("nfcmodel", nfc1 ? "1" : "")
                .commit();
        // onViewClicked and onResume dereference appUpdater, so they depend on startLoading having
        // already run.
        appUpdater = new UpdateChecker(this);
        final EnumerationBeanDao dao = DbManager.getInstance().getDaoSession().getEnumerationBeanDao();
        boolean networkAvailable = uiHelper.isNetworkAvailable();
        if (networkAvailable) {
            AppApi api = new AppApi();
            // bindToLifecycle ties the subscription to this activity's lifecycle, so callbacks
            // stop once it is torn down.
            api.getServiceClass().compose(bindToLifecycle()).subscribe(new ResponseSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleParams((ListParamsBean) o);
                }

                @Override
                public void onError(Throwable throwable) {
                    uiHelper.showToast("请求服务器失败，请稍后再试。");
                }

                // Only a successful response replaces the table: every row is deleted, then each
                // returned bean is inserted. A successful empty list leaves the table empty, and a
                // failed response leaves it untouched.
                public void handleParams(ListParamsBean o) {
                    if (o.isSuccess()) {
                        dao.deleteAll();
                        List<EnumerationBean> sts = o.getEnumeration();
                        for (EnumerationBean s : sts) {
                            dao.insert(s);
                        }
                    }
                }
            });
            // Runs right after the enumeration request is subscribed, without waiting for it to
            // finish.
            appUpdater.checkUpdate("https://downloads.example/down/version.txt", "https://downloads.example/down/app.apk", true, mTimeTv);
        } else {
            uiHelper.showConfirmDialog("提示", "当前没有网络，请设置网络", "取消", "设置", new UiHelper.ConfirmCallback() {
                @Override
                public void onCancel() {
                    uiHelper.dismissConfirmDialog();
                    // Cancelling the dialog still lets the countdown run, but without an update
                    // check.
                    appUpdater.startCountdown(mTimeTv);
                }


                @Override
                public void onConfirm() {
                    uiHelper.dismissConfirmDialog();
                    uiHelper.openWirelessSettings(LoadingNewActivity.this);
                    // Set after opening settings so that onResume starts the countdown when the
                    // user returns.
                    returnedFromSettings = true;
                }
            });
        }
    }

    /**
     * Shows the first entry's imgpath appended to the image base URL. The ic_loading drawable is
     * shown instead on a network error, an unsuccessful response, or a null or empty table.
     */
    private void loadLoadingImage() {
        AppApi mineApi = new AppApi();
        mineApi.getLoadingImage()
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        showImage((LoadingImgBean) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mLoadingImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_loading));
                    }

                    public void showImage(LoadingImgBean loadingImgBean) {
                        if (loadingImgBean.isSuccess()) {
                            if (loadingImgBean.getTable() != null && loadingImgBean.getTable().size() > 0) {
                                Glide
                                        .with(LoadingNewActivity.this)
                                        //加载的路径
                                        .load("https://images.example:443/app/" + loadingImgBean.getTable().get(0).getImgpath())
                                        //设置options
                                        .apply(loadOptions)
                                        //设置要显示的View
                                        .into(mLoadingImg);
                            } else {
                                mLoadingImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_loading));
                            }
                        } else {
                            mLoadingImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_loading));
                        }
                    }
                });
    }

    @OnClick(R.id.tg_layout)
    public void onViewClicked() {
        // Tapping the tg_layout area stops the countdown that startCountdown or checkUpdate began.
        appUpdater.cancelCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is never reset, so each later resume also calls startCountdown.
        if (returnedFromSettings) {
            appUpdater.startCountdown(mTimeTv);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
