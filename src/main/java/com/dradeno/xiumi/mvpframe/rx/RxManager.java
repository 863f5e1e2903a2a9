/*
 * Collects subscriptions in one CompositeSubscription so that a screen can cancel all of them with
 * one call.
 */
package com.dradeno.xiumi.mvpframe.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理订阅，页面销毁时统一取消
 */
public class RxManager {
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public void add(Subscription subscription) {
        compositeSubscription.add(subscription);
    }

    public void clear() {
        // clear unsubscribes everything added so far but leaves the composite open for new
        // additions.
        compositeSubscription.clear();
    }
}
