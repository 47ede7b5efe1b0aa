/*
 * Used by AutoShareMemberPresenter.deleteShareMember; when the request fails it calls
 * onDeleteShareResult with false and the network error message.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.DeleteShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;

/**
 * Reports a share deletion to AutoShareMemberActivity. Results that arrive after the view has
 * been detached are dropped.
 */
class DeleteShareMemberSubscriber extends ApiSubscriber<DeleteShareMemberResponse> {

    final AutoShareMemberPresenter presenter;
    DeleteShareMemberSubscriber(AutoShareMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            presenter.getV().onDeleteShareResult(false, error.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(DeleteShareMemberResponse responses) {


        try {
            // Result "1" passes the whole response with true, and "0" passes the server message
            // with false; other codes produce no callback.
            if ("1".equals(responses.result)) {
                presenter.getV().onDeleteShareResult(true, responses);
            } else if("0".equals(responses.result)){
                presenter.getV().onDeleteShareResult(false, responses.message);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
