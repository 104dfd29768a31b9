/*
 * Process-wide event bus: post pushes any object into one serialized PublishSubject, and each
 * subscriber gets only the event class it asked for, delivered on the main thread. register groups
 * the Subscriptions returned by subscribe under their owner, and unregister ends that owner's
 * whole group at once. Events posted before a subscription are not replayed to it.
 */
package com.ixvivo.wlcookies;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;

public class RxBus {

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully built bus.
     */
    private volatile static RxBus instance;

    private SerializedSubject<Object, Object> subject;

    // Subscriptions grouped by their owner instance
    private HashMap<String, CompositeSubscription> subscriptions;


    private RxBus() {
        // Serialized so post may be called from any thread.
        subject = new SerializedSubject<>(PublishSubject.create());
    }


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

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    @SuppressWarnings("unchecked")
    public <T> Subscription subscribe(final Class<T> type, Action1<T> next, Action1<Throwable> error) {
        // Buffering upstream holds bursts of events while the main thread catches up.
        return toObservable(type).onBackpressureBuffer().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }


    public void register(Object object, Subscription m) {
        // Created on first register; unregister before then returns at once.
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }

        // Keyed by class name and identity hash, so each instance has its own entry, and
        // unregistering it ends only the subscriptions added by that instance.
        String key = object.getClass().getName() + "@" + System.identityHashCode(object);
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).add(m);
        } else {
            CompositeSubscription subscription = new CompositeSubscription();
            subscription.add(m);
            subscriptions.put(key, subscription);

        }
    }


    public void unregister(Object object) {
        if (subscriptions == null) {
            return;
        }

        String key = object.getClass().getName() + "@" + System.identityHashCode(object);
        if (!subscriptions.containsKey(key)) {
            return;
        }
        if (subscriptions.get(key) != null) {
            // Removing the entry matters: an unsubscribed composite ends anything added to it
            // later, so the owner's next register needs a fresh one.
            subscriptions.get(key).unsubscribe();
        }
        subscriptions.remove(key);
    }

}
