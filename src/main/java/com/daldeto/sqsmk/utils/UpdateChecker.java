/*
 * Checks a server for a newer app build, compares it with the installed versionCode and then
 * either reports that the app is current, offers an optional update or demands a forced one.
 * Confirming an update streams the APK into the cache directory on an IO thread, shows progress on
 * the main thread, and hands the file to the system installer. On the splash screen each outcome
 * that doesn't install or exit starts startCountdown, which opens MainActivity. The updateType set
 * by the check is read later by the download error handler, so checkUpdate must run before
 * downloadApk.
 */
package com.daldeto.sqsmk.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.ixvivo.wlcookies.net.download.DownloadCallback;
import com.ixvivo.wlcookies.net.download.ProgressSubscriber;
import com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber;
import com.orhanobut.logger.Logger;
import com.daldeto.sqsmk.MainActivity;
import com.daldeto.sqsmk.MyApp;
import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.DownBean;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

public class UpdateChecker {
    /**
     * -1 means no update or not yet known, 0 means optional and 1 means forced.
     */
    private int updateType;
    private String updateMessage;
    private BaseActivity activity;
    /**
     * Owns the wait and download dialogs that are passed back to dismissProgressDialog.
     */
    private UiHelper dialog;
    /**
     * Set only by the visible-countdown branch of startCountdown; cancelCountdown checks it.
     */
    private Subscription countdownSubscription;
    private int remoteVersionCode;

    public UpdateChecker(BaseActivity activity) {
        dialog = new UiHelper(activity);
        this.activity = activity;
    }

    /**
     * 更新检测
     */
    public void checkUpdate(String url, final String downloadUrl, final boolean isSplash, final TextView tvSplashState) {
        // Reset before each request so the value reflects only this check.
        updateType = -1;
        new AppApi().getDownloadInfo(url)
                .compose(activity.bindToLifecycle())
                .subscribe(new ResponseSubscriber() {
                    @Override
                    public void onStart() {
                        dialog.showWaitDialog("正在检查更新，请稍后……");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismissProgressDialog(dialog.waitDialog);
                        dialog.showToast("请求服务器失败，请稍后再试。");

                        // On the splash screen the app still moves on to MainActivity after a
                        // failed check.
                        if (isSplash) {
                            startCountdown(tvSplashState);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((DownBean) o);

                    }

                    public void handleResponse(DownBean bean) {
                        // The wait dialog is closed first so the toast or confirm dialog that
                        // follows is not covered.
                        dialog.dismissProgressDialog(dialog.waitDialog);
                        try {
                            PackageManager manager = activity.getPackageManager();
                            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                            int currentVersionCode = info.versionCode;  //当前应用的版本号
                            remoteVersionCode = Integer.parseInt(bean.getCode());
                            // -1：已是最新版本，0：可选更新，1：强制更新
                            updateType = remoteVersionCode > currentVersionCode ?
                                    ("0".equals(bean.getType()) ? 0 : 1) : -1;
                            updateMessage = bean.getMsg();
                            if (updateType == -1) {
                                if (isSplash) {
                                    startCountdown(tvSplashState);
                                } else {
                                    dialog.showToast("此版本为最新版本");
                                }
                            } else if (updateType == 0) {
                                // Html.fromHtml turns the server message's markup into plain text
                                // for the dialog; choosing skip continues the splash countdown.
                                dialog.showConfirmDialog("提示", Html.fromHtml(updateMessage).toString(), "跳过", "更新",
                                        new UiHelper.ConfirmCallback() {
                                            @Override
                                            public void onCancel() {
                                                if (isSplash) {
                                                    startCountdown(tvSplashState);
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                downloadApk(downloadUrl, isSplash);
                                            }
                                        });

                            } else if (updateType == 1) {
                                // A forced update has no skip: cancelling leaves the app entirely.
                                dialog.showConfirmDialog("提示", Html.fromHtml(updateMessage).toString(), "退出应用", "确定",
                                        new UiHelper.ConfirmCallback() {
                                            @Override
                                            public void onCancel() {
                                                exitToHome();
                                            }

                                            @Override
                                            public void onConfirm() {
                                                downloadApk(downloadUrl, isSplash);
                                            }
                                        });
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            if (isSplash) {
                                startCountdown(tvSplashState);
                            }

                        }
                    }
                });

    }

    private void downloadApk(String url, final boolean isSplash) {
        // Closes the update dialog before the download dialog opens.
        dialog.dismissConfirmDialog();
        String downloadPath = MyApp.getInstance().getCacheDir().getPath();
        Logger.d(downloadPath);
        // A fixed file name, so each download writes to the same cache path, which onDownloaded
        // rebuilds to find the file.
        final String name = "sqsmk.apk";
        downloadFile(url, new DownloadCallback(downloadPath, name) {
            @Override
            public void onStart() {
                dialog.showDownloadDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // Called after the body has been saved to disk by saveFile in downloadFile.
                onDownloaded((ResponseBody) o);
            }

            @Override
            public void onCompleted() {
                dialog.dismissProgressDialog(dialog.downloadDialog);
            }

            @Override
            public void onProgress(long downloaded, long total) {
                // 更新进度
                updateProgress(downloaded, total);
            }

            public void onDownloaded(ResponseBody ae) {
                // Sets the saved APK to mode 644 (owner read/write, others read); if exec fails
                // the error is only logged and installation still goes ahead.
                String chmodCmd = "chmod 644 " + MyApp.getInstance().getCacheDir().getPath() + "/" + name;
                Runtime runtime = Runtime.getRuntime();
                try {
                    runtime.exec(chmodCmd);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                dialog.dismissProgressDialog(dialog.downloadDialog);
                installApk(new File(MyApp.getInstance().getCacheDir().getPath() + "/" + name), isSplash);
            }

            @Override
            public void onError(Throwable e) {
                dialog.showToast("请求服务器失败，请稍后再试。");
                dialog.dismissProgressDialog(dialog.downloadDialog);
                e.printStackTrace();
                // Only an optional update lets the splash continue after a failed download; with
                // null, startCountdown uses its 3-second timer rather than an on-screen count.
                if (isSplash && updateType == 0) {
                    startCountdown(null);
                }
            }
        });
    }

    /**
     * 进度更新
     */
    private void updateProgress(long downloaded, long total) {
        // Float division is needed because long division would truncate: 512 of 2048 gives 0.25 ×
        // 100 = 25, where 512 / 2048 as longs would give 0.
        dialog.downloadDialog.setProgress((int) ((float) downloaded / total * 100f));
    }

    private void downloadFile(String downUrl, final DownloadCallback<ResponseBody> callback) {
        Logger.d("下载地址：  " + downUrl);
        new AppApi().streamDownload(downUrl)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        saveResponse((ResponseBody) o);
                    }

                    public void saveResponse(ResponseBody response) {
                        callback.saveFile(response);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(activity.getApplication(), callback));
    }

    private void installApk(File apkFile, boolean isSplash) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // SDK 24 及以上需通过 FileProvider 提供文件并授予读取权限
            Uri apkUri = FileProvider.getUriForFile(activity, "com.daldeto.sqsmk.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Below SDK 24 a plain file Uri is passed to the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        activity.startActivity(intent);
    }

    private void exitToHome() {
        // Sends the user to the home screen, then ends the process.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(launcherIntent);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 启动开屏页倒计时
     */
    public void startCountdown(final TextView tvSplashState) {
        // Without a TextView there is nothing to show, so a single 3-second timer opens
        // MainActivity.
        if (tvSplashState == null) {
            Observable.timer(3, TimeUnit.SECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    onTick((Long) o);
                }

                public void onTick(Long time) {
                    // Skips navigation when the activity is already finishing, so MainActivity is
                    // not started a second time.
                    if (activity.isFinishing()) {
                        return;
                    }
                    activity.startActivity(MainActivity.newIntent(activity));
                    activity.finish();
                }
            });
        } else {
            // interval emits 0, 1, 2, 3, mapped to 3, 2, 1, 0, and take(4) ends the stream after
            // 0, which opens MainActivity.
            countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long aLong) {
                            return 3 - aLong.intValue();
                        }
                    }).take(4)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onCountdownTick((Integer) o);
                        }

                        public void onCountdownTick(Integer value) {
                            if (value == 0) {
                                activity.startActivity(MainActivity.newIntent(activity));
                                activity.finish();
                            }
                            // The text view is not clickable while showing 3 or 2, and becomes
                            // clickable at 1 and 0.
                            if (value > 1) {
                                tvSplashState.setClickable(false);
                            } else {
                                tvSplashState.setClickable(true);
                            }

                            // R.string.splash_str is formatted with the remaining count.
                            tvSplashState.setText(activity.getResources().getString(R.string.splash_str, value));
                        }
                    });
        }

    }

    /**
     * 取消开屏页倒计时
     */
    public void cancelCountdown() {
        // Acts only while the visible countdown is still running; it stops the ticks and opens
        // MainActivity at once. Without a running countdown, or after it has ended, nothing
        // happens.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            activity.startActivity(MainActivity.newIntent(activity));
            activity.finish();
        }
    }
}
