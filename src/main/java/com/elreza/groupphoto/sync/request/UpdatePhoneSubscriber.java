/*
 * Reports a phone-update request made by RegisterPresenter to its view through onUpdateResult,
 * reading the server's result field to tell success from refusal.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.UpdatePhoneResponse;

class UpdatePhoneSubscriber extends ApiSubscriber<UpdatePhoneResponse> {
    final RegisterPresenter presenter;

    UpdatePhoneSubscriber(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UpdatePhoneResponse updatePhoneResponse) {
        try {
            if (presenter.getV() != null) {
                // "1" passes the whole response as success and "0" passes the server message as
                // failure; any other result value produces no callback. A network error is
                // reported as failure with its message.
                if ("1".equals(updatePhoneResponse.result)) {
                    presenter.getV().onUpdateResult(true, updatePhoneResponse);
                } else if ("0".equals(updatePhoneResponse.result)) {
                    presenter.getV().onUpdateResult(false, updatePhoneResponse.message);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onUpdateResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
