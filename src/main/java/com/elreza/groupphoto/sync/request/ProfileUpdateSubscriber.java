/*
 * Result of LoginPresenter.updateProfile: success calls the view's onLoginEvent with 2 and the
 * params the request was built from, failure calls onMessageReceived with code 6 and the error
 * text.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;

import java.util.HashMap;

class ProfileUpdateSubscriber extends ApiSubscriber<UploadResponse> {
    final LoginPresenter presenter;
    final HashMap params;

    ProfileUpdateSubscriber(LoginPresenter presenter, HashMap params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onNext(UploadResponse pathResult) {
        try {
            if (presenter.getV() != null) {
                // The response body is not read; the view gets back the submitted params,
                // including fields the request left out because the stored row already had them.
                presenter.getV().onLoginEvent(2, params);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onMessageReceived(6, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
