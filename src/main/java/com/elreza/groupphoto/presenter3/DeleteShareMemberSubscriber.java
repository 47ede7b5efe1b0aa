package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.DeleteShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;

/**
 * Reports a share deletion to AutoShareMemberActivity. It calls the view without a null check, so
 * it expects the view to still be attached.
 */
class DeleteShareMemberSubscriber extends ApiSubscriber<DeleteShareMemberResponse> {

    final AutoShareMemberPresenter presenter;
    DeleteShareMemberSubscriber(AutoShareMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        ((AutoShareMemberActivity) (presenter.getV())).onDeleteShareResult(false, error.getMessage());
    }

    @Override
    public void onNext(DeleteShareMemberResponse responses) {


        // "1" passes the response and "0" passes the server message. Other codes reach no view.
        if ("1".equals(responses.result)) {
            ((AutoShareMemberActivity) (presenter.getV())).onDeleteShareResult(true, responses);
        } else if("0".equals(responses.result)){
            ((AutoShareMemberActivity) (presenter.getV())).onDeleteShareResult(false, responses.message);
        }
    }
}
