/*
 * Fragment counterpart of the MVP base activity. In onCreate it builds the presenter and the model
 * from its first and second type arguments and links them to itself as the view; on destroy it has
 * the presenter cancel its subscriptions. It supplies empty init hooks and shows request errors as
 * toasts.
 */
package com.dradeno.xiumi.mvpframe.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.dradeno.xiumi.base.BaseFuncIml;

/**
 * MVP Fragment基类：onCreate 时由泛型参数创建 Presenter 与 Model 并互相关联
 */
public class BaseFrameFragment<P extends BasePresenter, M extends BaseModel> extends Fragment implements BaseView, BaseFuncIml {
    public P mPresenter;
    public M mModel;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Built in onCreate, which comes before onCreateView, so the presenter exists by the time
        // the fragment's views are made.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        mPresenter.setMV(mModel, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    protected void openActivity(Class<?> activity, Bundle bundle) {
        // Uses the host activity as the context; a null bundle adds no extras.
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Unlike BaseActivity, nothing in this class calls the init hooks, so subclasses must invoke
     * them themselves.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initLoad() {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onRequestError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInternetError() {
        Toast.makeText(getActivity(), "网络未连接", Toast.LENGTH_SHORT).show();
    }
}
