/*
 * The callbacks a screen implements so that presenters can report request start, end, errors and
 * lost connectivity.
 */
package com.dradeno.xiumi.mvpframe.base;

public interface BaseView {

    /*加载开始*/
    void onRequestStart();

    /*加载结束*/
    void onRequestEnd();

    /*出现错误*/
    void onRequestError(String msg);
    
    /*网络未连接*/
    void onInternetError();
}
