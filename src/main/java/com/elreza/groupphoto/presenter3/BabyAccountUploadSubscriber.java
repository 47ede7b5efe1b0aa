/*
 * Used by BabyAccountPresenter.uploadPhoto; network failures and server rejections both reach
 * onPicUploaded with success set to false.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.settings.activity.AddBabyAccountActivity;

/**
 * Reports a plain photo upload to AddBabyAccountActivity through onPicUploaded: the server path
 * on success, otherwise a message string.
 */
class BabyAccountUploadSubscriber extends ApiSubscriber<UploadResponse> {

    final BabyAccountPresenter presenter;
    BabyAccountUploadSubscriber(BabyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onPicUploaded(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(UploadResponse responses) {

        // Only result "1" counts as success; any other code, including null, sends the server
        // message instead.
        boolean result = "1".equals(responses.result);
        try {
            if (result) {
                if (presenter.getV() != null) {
                    // data is cast to String, so a successful response must carry the uploaded
                    // file's server path as a string there.
                    presenter.getV().onPicUploaded(true, (String) responses.data);
                }
            } else {
                if (presenter.getV() != null) {
                    presenter.getV().onPicUploaded(false, responses.message);
                }
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
