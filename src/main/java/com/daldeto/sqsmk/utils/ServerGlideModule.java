/*
 * Glide builds its GlideUrl loader from the factory registered here, which wraps its own HTTP
 * loader in ServerUrlLoader. Each image URL is passed through ApiClient.toServer before that HTTP
 * loader fetches it. applyOptions leaves Glide's defaults as they are.
 */
package com.daldeto.sqsmk.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.ixvivo.wlcookies.net.client.ApiClient;

import java.io.InputStream;

import okhttp3.HttpUrl;

/**
 * Sends Glide's image downloads where ApiClient sends the requests: when the system property
 * {@value ApiClient#SERVER_PROPERTY} names a server, the scheme, host and port of each image URL
 * are replaced by its own and the path is kept. Declared in the manifest as a GlideModule.
 */
public class ServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops Glide's registered GlideUrl-to-InputStream loaders, so every GlideUrl load
        // goes through this factory.
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                // The wrapped HttpGlideUrlLoader makes the actual HTTP request for the possibly
                // rewritten model.
                return new ServerUrlLoader(new HttpGlideUrlLoader());
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static class ServerUrlLoader implements ModelLoader<GlideUrl, InputStream> {

        private final ModelLoader<GlideUrl, InputStream> http;

        ServerUrlLoader(ModelLoader<GlideUrl, InputStream> http) {
            this.http = http;
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
            HttpUrl url = HttpUrl.parse(model.toStringUrl());
            HttpUrl moved = url == null ? null : ApiClient.toServer(url);
            // An unparsable URL leaves both url and moved null, and an unset property makes
            // toServer return the same object. The identity check therefore keeps the original
            // model in both cases, and a new GlideUrl is built only for a URL that was really
            // moved.
            if (moved != url) {
                model = new GlideUrl(moved.toString());
            }
            return http.buildLoadData(model, width, height, options);
        }

        @Override
        public boolean handles(@NonNull GlideUrl model) {
            // Claims every GlideUrl, so no model falls through to another loader.
            return true;
        }
    }
}
