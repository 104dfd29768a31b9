package com.ixvivo.wlcookies.net.api;

import b.f_2;

import com.ixvivo.wlcookies.net.client.ApiClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseApi<T> {

    protected T createService() {
        return ApiClient.getInstance()
                .getRetrofit("https://app.example:443/service/mobile/")
                .create(getServiceClass());
    }

    @SuppressWarnings("unchecked")
    protected <T> f_2.c<T, T> applyTransformer() {
        return new f_2.c<T, T>() {
            @Override
            public f_2<T> a(f_2<T> tObservable) {
                return tObservable
                        .d()
                        .b(b.h.a_2.b())
                        .a(b.a.b.a_2.a());
            }
        };

    }

    // Service interface given as the subclass's type argument
    @SuppressWarnings("unchecked")
    private Class<T> getServiceClass() {
        // This needs the direct superclass to be BaseApi with a concrete class as its argument;
        // otherwise one of the casts below throws ClassCastException.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        return (Class<T>) typeArguments[0];
    }

}
