/*
 * Builds each style request on the common API from Networks, one per contract method, and composes
 * it with RxSchedulerHelper.io_main() before returning it. Callers only subscribe. getDataList is
 * typed Observable<StyleBeans>, while the other two return raw Observables.
 */
package com.dradeno.xiumi.ui.style;

import com.dradeno.xiumi.api.Networks;
import com.dradeno.xiumi.beans.StyleBeans;
import com.dradeno.xiumi.mvpframe.rx.RxSchedulerHelper;

import rx.Observable;

public class StyleModel implements StyleContract.Model {

    @Override
    public Observable<StyleBeans> getDataList(String limit, String offset) {
        return Networks.getInstance().getCommonApi().getDataList(limit, offset).compose(RxSchedulerHelper.io_main());
    }

    @Override
    public Observable getXiuDataList(String limit, String offset) {
        return Networks.getInstance().getCommonApi().getXiuDataList(limit, offset).compose(RxSchedulerHelper.io_main());
    }

    @Override
    public Observable showByTag(String tag) {
        return Networks.getInstance().getCommonApi().showByTag(tag).compose(RxSchedulerHelper.io_main());
    }
}
