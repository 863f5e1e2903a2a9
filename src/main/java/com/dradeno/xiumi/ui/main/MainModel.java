/*
 * Builds the image-list request from the shared Networks singleton and applies the common io_main
 * transformer. Each call returns a new, not yet subscribed Observable; MainPresenter subscribes to
 * it.
 */
package com.dradeno.xiumi.ui.main;

import com.dradeno.xiumi.api.Networks;
import com.dradeno.xiumi.beans.ImgListBeans;
import com.dradeno.xiumi.mvpframe.rx.RxSchedulerHelper;

import rx.Observable;

public class MainModel implements MainContract.Model{


    /**
     * 使用单例模式的获取 api
     * .compose(RxSchedulerHelper.io_main()) 线程转换
     * @return 返回定义的网络请求
     */
    @Override
    public Observable<ImgListBeans> getImgList() {
        return Networks.getInstance()
                .getCommonApi()
                .getImgList()
                .compose(RxSchedulerHelper.<ImgListBeans>io_main());
    }
}
