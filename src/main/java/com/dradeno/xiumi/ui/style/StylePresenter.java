/*
 * Turns the model's requests into View callbacks. Each request's Subscription is registered with
 * mRxManager, and any error reaches the View as its toString() text through onRequestError. The
 * offset argument decides the route for paged feeds: 0 goes to loadSuccess, anything else to
 * loadMoreSuccess. Tag queries always go to loadTagSuccess.
 */
package com.dradeno.xiumi.ui.style;

import com.dradeno.xiumi.beans.StyleBeans;

import java.util.Iterator;

import rx.Subscriber;

public class StylePresenter extends StyleContract.Presenter {

    @Override
    void getDataList(String limit, String offset) {
        // Integer.valueOf throws NumberFormatException on non-numeric text before any request is
        // made; "0" and "00" both count as a first page.
        final int i = Integer.valueOf(offset);
        mRxManager.add(mModel.getDataList(limit, offset).subscribe(new Subscriber<StyleBeans>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestError(e.toString());
            }

            @Override
            public void onNext(StyleBeans bean) {
                if (i == 0) {
                    mView.loadSuccess(bean);
                } else {
                    //去除描述中含有该内容的数据
                    Iterator<StyleBeans.DataBean> iterator = bean.getData().iterator();
                    while (iterator.hasNext()) {
                        StyleBeans.DataBean dataBean = iterator.next();
                        // Removing through the iterator lets the list shrink while it is walked.
                        // If every item matches, the empty list reaches loadMoreSuccess, which
                        // then sets NO_MORE. The first page (i == 0) is never filtered.
                        if (dataBean.getDesc().indexOf("第二届大学生心理") != -1) {
                            iterator.remove();
                        }
                    }
                    mView.loadMoreSuccess(bean);
                }
            }
        }));
    }

    @Override
    void getXiuDataList(String limit, String offset) {
        final int i = Integer.valueOf(offset);
        mRxManager.add(mModel.getXiuDataList(limit, offset).subscribe(new Subscriber<StyleBeans>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestError(e.toString());
            }

            @Override
            public void onNext(StyleBeans bean) {
                // Unlike getDataList, no items are removed from this feed's later pages.
                if (i == 0) {
                    mView.loadSuccess(bean);
                } else {
                    mView.loadMoreSuccess(bean);
                }
            }
        }));
    }

    @Override
    void showByTag(String tag) {
        // Tag results go to loadTagSuccess, replacing the whole list with one that loads no more.
        mRxManager.add(mModel.showByTag(tag).subscribe(new Subscriber<StyleBeans>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onRequestError(e.toString());
            }

            @Override
            public void onNext(StyleBeans bean) {
                mView.loadTagSuccess(bean);
            }
        }));
    }
}
