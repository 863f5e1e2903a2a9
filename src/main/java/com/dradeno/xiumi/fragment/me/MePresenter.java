/*
 * Requests one page of the user's shows through the model and hands the result to the view, using
 * the offset to tell a first load from an added page.
 */
package com.dradeno.xiumi.fragment.me;

import com.dradeno.xiumi.beans.MyTuwenBeans;

import rx.Subscriber;

public class MePresenter extends MeContract.Presenter {

    @Override
    void getMyData(String cookie, String limit, String offset, int page) {
        // offset must be a decimal integer string, or Integer.valueOf throws before any request is
        // made; "0" goes to loadSuccess, while "20" goes to loadMoreSuccess.
        final int i = Integer.valueOf(offset);
        mRxManager.add(mModel.getMydata(cookie, limit, offset, page)
                .subscribe(new Subscriber<MyTuwenBeans>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives only e.toString(), not the exception itself.
                        mView.onRequestError(e.toString());
                    }

                    @Override
                    public void onNext(MyTuwenBeans mybean) {
                        if (i == 0) {
                            mView.loadSuccess(mybean);
                        } else {
                            mView.loadMoreSuccess(mybean);
                        }
                    }
                }));
    }
}
