/*
 * Ties the "me" list screen's model, view and presenter together: the model fetches a MyTuwenBeans
 * list, and the presenter passes it to the view, which gets a first page through loadSuccess and
 * later pages through loadMoreSuccess.
 */
package com.dradeno.xiumi.fragment.me;

import com.dradeno.xiumi.beans.MyTuwenBeans;
import com.dradeno.xiumi.mvpframe.base.BaseModel;
import com.dradeno.xiumi.mvpframe.base.BasePresenter;
import com.dradeno.xiumi.mvpframe.base.BaseView;

import rx.Observable;

public interface MeContract {
    interface Model extends BaseModel {
        Observable<MyTuwenBeans> getMydata(String cookie, String limit, String offset, int page);
    }

    interface View extends BaseView {
        void loadSuccess(MyTuwenBeans beans);

        void loadMoreSuccess(MyTuwenBeans list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getMyData(String cookie, String limit, String offset, int page);

    }
}
