/*
 * Subscribes to the model's image-list Observable and forwards each result to the view through
 * loadImg. Completion maps to onRequestEnd and failure to onRequestError, and only one of the two
 * arrives. The subscription goes into mRxManager so it can be cancelled with the presenter.
 */
package com.dradeno.xiumi.ui.main;

import com.dradeno.xiumi.beans.ImgListBeans;

import rx.Subscriber;

public class MainPresenter extends MainContract.Presenter {

    /**
     * 将model中定义的网络请求 在具体方法中实现
     * 利用 mRxManager.add(Subscription subscription) 方法
     * 添加到 订阅列表
     */
    @Override
    void getImgList() {
        mRxManager.add(mModel.getImgList()
                // 压入订阅列表
                .subscribe(new Subscriber<ImgListBeans>() {
            @Override
            public void onCompleted() {
                mView.onRequestEnd();
            }

            @Override
            public void onError(Throwable e) {
                // The view receives the throwable's toString text, not a user-facing message.
                mView.onRequestError(e.toString());
            }

            @Override
            public void onNext(ImgListBeans beans) {
                mView.loadImg(beans);
            }
        }));
    }


}
