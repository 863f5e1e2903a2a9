/*
 * Ties the main screen together: the model supplies the image-list request as an Observable, the
 * presenter subscribes to it, and the view receives the parsed list through loadImg plus the
 * shared request callbacks.
 */
package com.dradeno.xiumi.ui.main;

import com.dradeno.xiumi.beans.ImgListBeans;
import com.dradeno.xiumi.mvpframe.base.BaseModel;
import com.dradeno.xiumi.mvpframe.base.BasePresenter;
import com.dradeno.xiumi.mvpframe.base.BaseView;

import rx.Observable;

public interface MainContract {

    /**
     * model
     * model是定义网络请求中的Observable,
     * 不做任何逻辑处理
     */
    interface Model extends BaseModel {
        Observable<ImgListBeans> getImgList();
    }

    /**
     * 接收Presenter处理后的数据并显示
     */
    interface View extends BaseView {
        void loadImg(ImgListBeans beans);
    }


    /**
     * 将具体的网络请求方法定义在其中
     */
    abstract class Presenter extends BasePresenter<MainContract.Model, MainContract.View> {

        abstract void getImgList();
    }
}
