/*
 * Delivers the baby list requested through BabyAccountPresenter2 to BabyAccountActivity via
 * onBabyListResult: true with the BabyResult, or false with the network error message. The
 * server's result code is not checked here; the view receives the response as it is.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.activity.BabyAccountActivity;
import com.elreza.groupphoto.settings.bean.BabyResult;

class BabyAccountSubscriber extends ApiSubscriber<BabyResult> {

    final BabyAccountPresenter2 presenter;

    BabyAccountSubscriber(BabyAccountPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onBabyListResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(BabyResult result) {
        try {
            // No callback is made while getV returns null, and an IllegalStateException raised
            // during the call is printed and swallowed.
            if (presenter.getV() != null) {
                presenter.getV().onBabyListResult(true, result);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
