/*
 * Reports the outcome of BabyAccountPresenter.shareMember to AddBabyAccountActivity through
 * onOtherResult: false with the network error message when the request fails, true with the
 * response when the server's result is "1".
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AddBabyAccountActivity;

class AddShareMemberSubscriber extends ApiSubscriber<AddShareMemberResponse> {

    final BabyAccountPresenter presenter;
    AddShareMemberSubscriber(BabyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onOtherResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(AddShareMemberResponse responses) {


        // Any result code other than "1", including null, produces no callback.
        if ("1".equals(responses.result)) {
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onOtherResult(true, responses);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();

            }
        }
    }
}
