package com.daldeto.sqsmk.testing;

import android.os.Looper;

import backend.BackendServer;

import com.ixvivo.wlcookies.net.client.ApiClient;

import org.junit.rules.ExternalResource;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 for one test and points the app at it
 * (the sqsmk.server property); {@link #await} waits for an AppApi call's answer, running the main
 * looper that AppApi delivers on.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;
    private String previous;

    @Override
    protected void before() throws IOException {
        server = new BackendServer(0).start();
        previous = System.getProperty(ApiClient.SERVER_PROPERTY);
        System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        if (previous == null) {
            System.clearProperty(ApiClient.SERVER_PROPERTY);
        } else {
            System.setProperty(ApiClient.SERVER_PROPERTY, previous);
        }
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** The first value observable gives (failing on an error or after 10 s). */
    public <T> T await(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        long end = System.currentTimeMillis() + 10_000;
        while (subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        subscriber.assertNoErrors();
        List<T> values = subscriber.getOnNextEvents();
        if (values.isEmpty()) {
            throw new AssertionError("no answer from the backend stand-in");
        }
        return values.get(0);
    }
}
