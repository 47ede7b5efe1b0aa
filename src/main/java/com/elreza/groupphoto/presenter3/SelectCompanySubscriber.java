/*
 * Forwards the result of SelectCompanyPresenter's company request to its SelectCompanyActivity
 * through showResult: true plus the result on success, or false plus the error message on failure.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.activity.SelectCompanyActivity;
import com.elreza.groupphoto.settings.bean.SelectCompanyResult;

class SelectCompanySubscriber extends ApiSubscriber<SelectCompanyResult> {
    final SelectCompanyPresenter presenter;

    SelectCompanySubscriber(SelectCompanyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(SelectCompanyResult result) {
        try {
            // With no view attached there is nowhere to deliver the result, so it is dropped.
            if (presenter.getV() != null) {
                presenter.getV().showResult(true, result);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException raised by the view's handler is printed here instead of
            // propagating out of onNext.
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // Same callback as on success, but the second argument is the error's message
                // string rather than a result object.
                presenter.getV().showResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
