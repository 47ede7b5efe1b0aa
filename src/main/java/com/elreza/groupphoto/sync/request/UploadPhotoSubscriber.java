/*
 * Result of LoginPresenter.uploadPhoto: success gives the view onCaptureResult with the original
 * params and the response data, failure sends message code 5 with the error text.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;

import java.util.HashMap;

class UploadPhotoSubscriber extends ApiSubscriber<UploadResponse> {
    final LoginPresenter presenter;
    final HashMap params;

    UploadPhotoSubscriber(LoginPresenter presenter, HashMap params) {
        this.presenter = presenter;
        this.params = params;
    }

    @Override
    public void onNext(UploadResponse pathResult) {
        try {
            if (presenter.getV() != null) {
                // The response data must be a String; any other type throws ClassCastException,
                // which the catch below does not handle.
                presenter.getV().onCaptureResult(params, (String) pathResult.data);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onMessageReceived(5, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
