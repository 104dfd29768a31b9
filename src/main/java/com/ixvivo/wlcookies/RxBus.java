package com.ixvivo.wlcookies;

import b.f_2;
import b.i.c;
import b.m;

import java.util.HashMap;

public class RxBus {

    private volatile static RxBus instance;

    private c<Object, Object> subject;

    // Subscriptions grouped by the class name of their owner
    private HashMap<String, b.j.b_2> subscriptions;


    private RxBus() {
        subject = new c<>(b.i.b_2.g());
    }


    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to threads
     * that skip the lock.
     */
    public static RxBus getInstance() {
        if (null == instance) {
            synchronized (RxBus.class) {
                if (null == instance) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object object) {
        subject.onNext(object);
    }

    public <T> f_2<T> toObservable(Class<T> eventType) {
        return subject.b(eventType);
    }

    @SuppressWarnings("unchecked")
    public <T> m subscribe(final Class<T> type, b.c.b_2<T> next, b.c.b_2<Throwable> error) {
        return toObservable(type).c().b(b.h.a_2.b()).a(b.a.b.a_2.a()).a(next, error);
    }


    /**
     * The map is created on the first register call.
     */
    public void register(Object object, m m) {
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }

        // Keyed by class name, so all instances of one class share one entry, and unregistering
        // any of them ends every subscription added under that name.
        String key = object.getClass().getName();
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).a(m);
        } else {
            b.j.b_2 subscription = new b.j.b_2();
            subscription.a(m);
            subscriptions.put(key, subscription);

        }
    }


    public void unregister(Object object) {
        if (subscriptions == null) {
            return;
        }

        String key = object.getClass().getName();
        if (!subscriptions.containsKey(key)) {
            return;
        }
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).unsubscribe();
        }
        subscriptions.remove(key);
    }

}
