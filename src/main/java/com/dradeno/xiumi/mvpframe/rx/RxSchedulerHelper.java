/*
 * Transformer, applied with compose, that makes an observable do its work on the io scheduler and
 * deliver its results on the Android main thread.
 */
package com.dradeno.xiumi.mvpframe.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：io 线程订阅，主线程观察
 */
public class RxSchedulerHelper {
    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
