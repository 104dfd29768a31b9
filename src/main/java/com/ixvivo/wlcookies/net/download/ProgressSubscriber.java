/*
 * Rx subscriber that relays start, each item, errors and completion to a DownloadCallback, mapping
 * onNext to onSuccess; with a null callback every event does nothing. Rx calls onStart before any
 * item arrives, so the callback hears onStart first.
 */
package com.ixvivo.wlcookies.net.download;

import android.app.Application;

import rx.Subscriber;

public class ProgressSubscriber<T> extends Subscriber<T> {

    private Application application;
    private DownloadCallback callback;

    public ProgressSubscriber(Application application, DownloadCallback callback) {
        this.application = application;
        this.callback = callback;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart();
        }
    }


    @Override
    public void onCompleted() {
        if (callback != null) {
            callback.onCompleted();
        }
    }


    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onError(e);
        }
    }


    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }


}
