/*
 * Reports AutoShareMemberPresenter.updateShareNote to AutoShareMemberActivity through
 * onNoteUpdateResult, with false and the network error message when the request fails.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;

class ShareNoteSubscriber extends ApiSubscriber<AddShareMemberResponse> {

    final AutoShareMemberPresenter presenter;
    ShareNoteSubscriber(AutoShareMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onNoteUpdateResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(AddShareMemberResponse responses) {


        try {
            // Result "1" passes the whole response with true, and "0" passes the server's message
            // with false; any other code, including null, produces no callback.
            if ("1".equals(responses.result)) {
                // Each view call is skipped while getV returns null.
                if (presenter.getV() != null) {
                    presenter.getV().onNoteUpdateResult(true, responses);
                }
            } else if("0".equals(responses.result)){
                if (presenter.getV() != null) {
                    presenter.getV().onNoteUpdateResult(false, responses.message);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
