/*
 * Passes the markMember response from SignMemberPresenter to its SignMemberActivity through
 * onMarkResult: true and the MarkMemberResponse on success, or false and the error message on
 * failure.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.activity.SignMemberActivity;
import com.elreza.groupphoto.settings.bean.MarkMemberResponse;

class SignMemberSubscriber extends ApiSubscriber<MarkMemberResponse> {

    final SignMemberPresenter presenter;

    SignMemberSubscriber(SignMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(MarkMemberResponse markMemberResponse) {
        try {
            // Without an attached view the response has nowhere to go and is dropped.
            if (presenter.getV() != null) {
                presenter.getV().onMarkResult(true, markMemberResponse);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the view's handler is printed rather than thrown out
            // of onNext.
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // Same callback as on success, but it receives the error message string instead of
                // a response object.
                presenter.getV().onMarkResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
