/*
 * Base activity for MVP screens. Inside the subclass's call to super.onCreate, it builds the
 * presenter and the model from its first and second type arguments and links them to this view. It
 * shows request errors as toasts and, on destroy, has the presenter cancel its subscriptions.
 */
package com.dradeno.xiumi.mvpframe.base;

import android.os.Bundle;
import android.widget.Toast;

import com.dradeno.xiumi.base.BaseActivity;

/**
 * MVP Activity基类：在创建界面之前由泛型参数创建 Presenter 与 Model 并互相关联
 */
public class BaseFrameActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity implements BaseView {
    public P mPresenter;
    public M mModel;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        mPresenter.setMV(mModel, this);
        // Because wiring happens first, the presenter already exists when the subclass calls
        // setContentView and the init hooks run.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onRequestError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInternetError() {
        Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
    }
}
