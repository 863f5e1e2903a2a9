/*
 * Builds one Retrofit client for CommonApi against Constants.BASE_URL and hands it out through a
 * lazily created singleton. Response bodies are parsed with fastjson and calls are returned as
 * RxJava 1 observables.
 */
package com.dradeno.xiumi.api;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dradeno.xiumi.global.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 单例：Retrofit（RxJava 1 调用，fastjson 解析）
 */
public class Networks {
    private static Networks instance;
    private CommonApi commonApi;

    private Networks() {
        // The converter and the call adapter together decide which return types CommonApi methods
        // may declare: fastjson-parsed beans wrapped in Observable.
        commonApi = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(CommonApi.class);
    }

    /**
     * Synchronized so that two threads arriving first cannot each build a client.
     */
    public static synchronized Networks getInstance() {
        if (instance == null) {
            instance = new Networks();
        }
        return instance;
    }

    public CommonApi getCommonApi() {
        return commonApi;
    }
}
