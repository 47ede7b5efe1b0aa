/*
 * Reports the outcome of a RegisterPresenter request returning VCodeResult to the view through
 * onSendVcodeResult: true with the result on success, false with the error message on failure.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.VCodeResult;

class VCodeSubscriber extends ApiSubscriber<VCodeResult> {
    final RegisterPresenter presenter;

    VCodeSubscriber(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(VCodeResult vcodeResult) {
        try {
            if (presenter.getV() != null) {
                // Skipped when no view is attached; only an IllegalStateException from the view is
                // caught, so other exceptions propagate.
                presenter.getV().onSendVcodeResult(true, vcodeResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onSendVcodeResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
