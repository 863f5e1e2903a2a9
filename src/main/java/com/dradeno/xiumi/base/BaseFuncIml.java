package com.dradeno.xiumi.base;

/**
 * Activity中公共方法封装
 */
public interface BaseFuncIml {
    /**
     * 初始化控件
     */
    void initView();

    /**
     * 初始化view监听
     */
    void initListener();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 加载数据
     */
    void initLoad();
}
