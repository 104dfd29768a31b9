/*
 * Base for API wrappers: getService builds a Retrofit service against one fixed base URL for the
 * interface named as the subclass's type argument. applyTransformer makes a stream subscribe on
 * the io scheduler and deliver on the main thread.
 */
package com.ixvivo.wlcookies.net.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.ixvivo.wlcookies.net.client.ApiClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseApi<T> {

    protected T getService() {
        return ApiClient.getInstance()
                .getRetrofit("https://app.example:443/service/mobile/")
                .create(getServiceClass());
    }

    @SuppressWarnings("unchecked")
    protected <T> Observable.Transformer<T, T> applyTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable
                        .serialize()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };

    }

    // Service interface given as the subclass's type argument
    @SuppressWarnings("unchecked")
    private Class<T> getServiceClass() {
        Type type = getClass().getGenericSuperclass();
        // Needs a direct subclass with a concrete argument: class UserApi extends
        // BaseApi<UserService> yields UserService.class; otherwise one of the casts throws
        // ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        return (Class<T>) typeArguments[0];
    }

}
