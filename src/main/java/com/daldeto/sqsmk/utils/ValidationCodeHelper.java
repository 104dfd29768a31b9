/*
 * Handles a request for a verification code started from a button. It checks the network, shows a
 * locally drawn image captcha, and only when the typed text matches the captcha does it post param
 * to url. A successful response starts a countdown that disables codeButton and shows the seconds
 * left; at 0 it restores the button and ends the timer. Without a network connection, it offers to
 * open the wireless settings instead. The request is bound to the activity's lifecycle, and
 * cancelCountdown stops a timer that is still running.
 */
package com.daldeto.sqsmk.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import rx.Observable;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.api.AppApi;
import com.daldeto.sqsmk.base.BaseActivity;
import com.daldeto.sqsmk.bean.CodeBean;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ValidationCodeHelper {
    private BaseActivity activity;
    private TextView codeButton;
    private UiHelper uiHelper;
    /**
     * Holds the running countdown so that both updateCountdown and cancelCountdown can end it. It
     * is not reset to null once the countdown finishes.
     */
    private rx.Subscription timerSubscription;

    public ValidationCodeHelper(BaseActivity activity, TextView codeButton) {
        this.uiHelper = new UiHelper(activity);
        this.activity = activity;
        this.codeButton = codeButton;
    }

    public void fetchValidationCode(final String url, final Map<String, String> param) {
        if (this.uiHelper.isNetworkAvailable()) {
            // The bitmap and the answer checked in onConfirm both come from the same
            // CaptchaGenerator instance.
            Bitmap imgCode = CaptchaGenerator.getInstance().createCaptchaBitmap();
            this.uiHelper.showImageCodeDialog("图形验证码", imgCode, "取消", "确定", new UiHelper.ImageCodeCallback() {
                @Override
                public void onConfirm(TextView codeEditText) {
                    // The typed text is trimmed, and both sides are lower-cased, so typing "AbC "
                    // matches a code of "abc".
                    String imageCode = codeEditText.getText().toString().trim().toLowerCase();
                    String realCode = CaptchaGenerator.getInstance().getCode().toLowerCase();
                    if (TextUtils.isEmpty(imageCode)) {
                        ValidationCodeHelper.this.uiHelper.showToast("请输入图形验证码");
                    } else if (realCode.equals(imageCode)) {
                        // The captcha dialog is closed before the request starts, so the loading
                        // dialog takes its place.
                        ValidationCodeHelper.this.uiHelper.dismissImageCodeDialog();
                        // bindToLifecycle ties the request to the activity, so the subscription
                        // ends along with the activity's lifecycle.
                        new AppApi().postToUrl(url, param).compose(ValidationCodeHelper.this.activity.bindToLifecycle())
                                .subscribe(new com.ixvivo.wlcookies.net.subscriber.ResponseSubscriber() {
                                    @Override
                                    public void onStart() {
                                        // onStart runs when the subscription begins, before the
                                        // request is sent, so the non-cancelable loading dialog
                                        // covers the whole wait.
                                        ValidationCodeHelper.this.uiHelper.showLoadingDialog("正在获取验证码，请稍后……", false);
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleResponse((CodeBean) o);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error path here and handleResponse both close
                                        // loadingDialog first, so the spinner goes away whichever
                                        // way the request ends.
                                        ValidationCodeHelper.this.uiHelper.dismissProgressDialog(
                                                ValidationCodeHelper.this.uiHelper.loadingDialog);
                                        ValidationCodeHelper.this.uiHelper.showToast("请求服务器失败，请稍后再试。");
                                    }

                                    public void handleResponse(CodeBean response) {
                                        ValidationCodeHelper.this.uiHelper.dismissProgressDialog(
                                                ValidationCodeHelper.this.uiHelper.loadingDialog);
                                        if (response.isSuccess()) {
                                            // Only a successful response starts the 60-second
                                            // countdown. A failed one shows the server's message
                                            // and leaves the button usable.
                                            ValidationCodeHelper.this.startCountdown(60);
                                        } else {
                                            ValidationCodeHelper.this.uiHelper.showToast(response.getMsg());
                                        }
                                    }
                                });
                    } else {
                        // An empty entry and a wrong entry get different toasts, and in both cases
                        // no request is sent.
                        ValidationCodeHelper.this.uiHelper.showToast("图形验证码错误，请从新输入");
                    }

                }

                @Override
                public void onCancel() {
                    ValidationCodeHelper.this.uiHelper.dismissImageCodeDialog();
                }
            });
        } else {
            // With no network, no captcha is drawn. The "设置" button leads to the system wireless
            // settings.
            this.uiHelper.showConfirmDialog("提示", "当前没有网络，请设置网络", "取消", "设置", new UiHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ValidationCodeHelper.this.uiHelper.dismissConfirmDialog();
                    ValidationCodeHelper.this.uiHelper.openWirelessSettings(ValidationCodeHelper.this.activity);
                }

                @Override
                public void onCancel() {
                    ValidationCodeHelper.this.uiHelper.dismissConfirmDialog();
                }
            });
        }

    }

    private void startCountdown(int second) {
        // The button is disabled and greyed out before the timer starts, so taps during the
        // countdown do nothing.
        this.codeButton.setClickable(false);
        this.codeButton.setTextColor(this.activity.getResources().
                getColor(R.color.md_blue_grey_100));

        int count = second;
        // A negative value is treated as 0, which emits a single 0 and restores the button at
        // once.
        if (second < 0) {
            count = 0;
        }
        final int total = count;
        // 每秒发出一次剩余秒数，直到0
        this.timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(new rx.functions.Func1<Long, Integer>() {
            @Override
            public Integer call(Long aLong) {
                return total - aLong.intValue();
            }
        }).take(count + 1).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                updateCountdown((Integer) o);

            }

            public void updateCountdown(Integer second) {
                com.orhanobut.logger.Logger.d("是否取消订阅 " + ValidationCodeHelper.this.timerSubscription.isUnsubscribed() + second + "s");
                // At 0 the button gets back its original text, clickability and colour, and the
                // subscription is ended. take has already closed the stream at this point, so this
                // unsubscribe only acts as a second stop.
                if (second.intValue() == 0) {
                    ValidationCodeHelper.this.codeButton.setText(
                            ValidationCodeHelper.this.activity.getResources().getString(R.string.login_get_validation_code));
                    ValidationCodeHelper.this.codeButton.setClickable(true);
                    ValidationCodeHelper.this.codeButton.setTextColor(ValidationCodeHelper.this.activity.getResources().
                            getColor(R.color.colorPrimary));
                    if (ValidationCodeHelper.this.timerSubscription != null) {
                        com.orhanobut.logger.Logger.d("是否取消订阅 " + ValidationCodeHelper.this.timerSubscription.isUnsubscribed());
                        if (!ValidationCodeHelper.this.timerSubscription.isUnsubscribed()) {
                            ValidationCodeHelper.this.timerSubscription.unsubscribe();
                            com.orhanobut.logger.Logger.d("是否取消订阅 " + ValidationCodeHelper.this.timerSubscription.isUnsubscribed());
                        }
                    }
                } else {
                    // Every other value shows the remaining seconds through a format string
                    // resource that takes second as its argument.
                    ValidationCodeHelper.this.codeButton.setText(
                            ValidationCodeHelper.this.activity.getResources().getString(R.string.login_get_validation_code_change, second));
                }
            }
        });
    }

    public void cancelCountdown() {

        // Does nothing if no countdown ran or it has already ended. Stopping a countdown early
        // leaves the button disabled and greyed with its last text, because only the 0 tick
        // restores it.
        if (this.timerSubscription != null && !this.timerSubscription.isUnsubscribed()) {
            this.timerSubscription.unsubscribe();
            com.orhanobut.logger.Logger.d(" unSubTimer 是否取消订阅 " + this.timerSubscription.isUnsubscribed());
        }

    }
}
