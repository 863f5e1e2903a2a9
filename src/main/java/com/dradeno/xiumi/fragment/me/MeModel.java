/*
 * Turns a tab number into the matching list request for the user, passing cookie, limit and offset
 * straight through to CommonApi and composing each request with RxSchedulerHelper.io_main().
 */
package com.dradeno.xiumi.fragment.me;

import com.dradeno.xiumi.api.Networks;
import com.dradeno.xiumi.beans.MyTuwenBeans;
import com.dradeno.xiumi.mvpframe.rx.RxSchedulerHelper;

import rx.Observable;

public class MeModel implements MeContract.Model {


    @Override
    public Observable<MyTuwenBeans> getMydata(String cookie, String limit, String offset, int page) {
        Observable<MyTuwenBeans> myTuwenBeansObservable = null;
        // page 1 requests tablet shows, 2 booklet shows, 3 paper shows and 4 the recycle bin; any
        // other value leaves the Observable null and null is returned, so callers must pass 1 to
        // 4.
        if (page == 1) {
            myTuwenBeansObservable = Networks.getInstance()
                    .getCommonApi()
                    .getMyTuWenXiu(cookie, limit, offset)
                    .compose(RxSchedulerHelper.io_main());
        } else if (page == 2) {
            myTuwenBeansObservable = Networks.getInstance()
                    .getCommonApi()
                    .getMyChangJing(cookie, limit, offset)
                    .compose(RxSchedulerHelper.io_main());
        } else if (page == 3) {
            myTuwenBeansObservable = Networks.getInstance()
                    .getCommonApi()
                    .getMyTuWen(cookie, limit, offset)
                    .compose(RxSchedulerHelper.io_main());
        } else if (page == 4) {
            myTuwenBeansObservable = Networks.getInstance()
                    .getCommonApi()
                    .getRecycleBin(cookie, limit, offset)
                    .compose(RxSchedulerHelper.io_main());
        }
        return myTuwenBeansObservable;
    }
}
