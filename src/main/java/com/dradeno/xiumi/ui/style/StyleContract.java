/*
 * Defines the style screen's MVP contract: View callbacks for a first page, a further page and tag
 * results; Model requests for two paged feeds and a tag query, returned as raw Observables; and an
 * abstract Presenter tied to both through BasePresenter, with package-private request methods.
 */
package com.dradeno.xiumi.ui.style;

import com.dradeno.xiumi.beans.StyleBeans;
import com.dradeno.xiumi.mvpframe.base.BaseModel;
import com.dradeno.xiumi.mvpframe.base.BasePresenter;
import com.dradeno.xiumi.mvpframe.base.BaseView;

import rx.Observable;

public interface StyleContract {
    interface View extends BaseView {
        void loadSuccess(StyleBeans beans);

        void loadMoreSuccess(StyleBeans beans);

        void loadTagSuccess(StyleBeans beans);
    }

    interface Model extends BaseModel {
        Observable getDataList(String limit, String offset);

        Observable getXiuDataList(String limit, String offset);

        Observable showByTag(String tag);
    }


    abstract class Presenter extends BasePresenter<StyleContract.Model, StyleContract.View> {
        abstract void getDataList(String limit, String offset);

        abstract void getXiuDataList(String limit, String offset);

        abstract void showByTag(String tag);
    }

}
