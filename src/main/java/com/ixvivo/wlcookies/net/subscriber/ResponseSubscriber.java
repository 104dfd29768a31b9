package com.ixvivo.wlcookies.net.subscriber;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for server replies: callers override onNext, and onStart/onError where they need them.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("ResponseSubscriber", "request failed", e);
    }
}
