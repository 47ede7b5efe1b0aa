/*
 * Reports a RegisterPresenter registration request to its view through onRegisterResult: true with
 * the returned LoginMember on success, false with the error message on failure.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.LoginMember;

class RegisterMemberSubscriber extends ApiSubscriber<LoginMember> {
    final RegisterPresenter presenter;

    RegisterMemberSubscriber(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginMember loginMember) {
        try {
            // The view call is skipped when getV() is null, and only an IllegalStateException
            // thrown by it is caught and printed.
            if (presenter.getV() != null) {
                presenter.getV().onRegisterResult(true, loginMember);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onRegisterResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
