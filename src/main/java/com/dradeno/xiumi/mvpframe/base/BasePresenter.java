/*
 * Base presenter holding its model, its view and one RxManager. The frame classes call setMV when
 * they are created and onDestroy when they are torn down.
 */
package com.dradeno.xiumi.mvpframe.base;

import com.dradeno.xiumi.mvpframe.rx.RxManager;

/**
 * Holds the model, the view and the subscriptions of one screen; the frame classes set them.
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
    public M mModel;
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void setMV(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }

    public void onDestroy() {
        // Cancels every subscription added to mRxManager.
        mRxManager.clear();
    }
}
