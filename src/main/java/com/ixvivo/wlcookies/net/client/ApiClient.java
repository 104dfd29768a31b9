package com.ixvivo.wlcookies.net.client;

import com.ixvivo.wlcookies.net.download.ProgressInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttp client and one Retrofit per base URL for the whole app.
 * <p>
 * The system property {@value #SERVER_PROPERTY} (for example http://127.0.0.1:8080) names the server
 * that every request goes to: when it is set, the scheme, host and port of each request, the API's
 * and the absolute URLs alike, are replaced by its own and the path is kept. Unset, the URLs in the
 * code are used.
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "sqsmk.server";

    private static ApiClient instance;

    private final OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private ApiClient() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .addNetworkInterceptor(new ProgressInterceptor())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /** url moved to the scheme, host and port of the server the property names; url itself when unset. */
    public static HttpUrl toServer(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /** Cancels every request that is queued or running. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = toServer(request.url());
            if (url != request.url()) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
