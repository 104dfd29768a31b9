/*
 * OkHttp interceptor that passes each request on unchanged and swaps the response body for a
 * ProgressResponseBody, so reading the body posts DownloadProgress events.
 */
package com.ixvivo.wlcookies.net.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {

    // Wraps the response body so that reading it reports progress
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body())).build();

    }
}
