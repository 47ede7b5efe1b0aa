/*
 * Receives the response to AdListPresenter.reportAdPlay; both the failure handler and the success
 * handler are empty, so neither outcome reaches a view.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.bean.AdPlayResult;

class AdPlaySubscriber extends ApiSubscriber<AdPlayResult> {

    final AdListPresenter presenter;

    AdPlaySubscriber(AdListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {

    }

    @Override
    public void onNext(AdPlayResult result) {
    }
}
