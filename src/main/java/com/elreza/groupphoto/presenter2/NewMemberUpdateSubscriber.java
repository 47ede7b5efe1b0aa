/*
 * Final step of NewMemberDetailsPresenter.updateMember, which maps the reply to onPresenterResult.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;

/**
 * onPresenterResult(1, message) when the update result is "1"; 0 otherwise.
 */
class NewMemberUpdateSubscriber extends ApiSubscriber<UploadResponse> {
    final NewMemberDetailsPresenter presenter;

    NewMemberUpdateSubscriber(NewMemberDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UploadResponse response) {
        try {
            // A result other than "1" gives 0 with the server's message, the same tag as a
            // transport failure, so the view can only tell them apart by the message.
            presenter.getV().onPresenterResult("1".equals(response.result) ? 1 : 0, response.message);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            presenter.getV().onPresenterResult(0, error.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
