/*
 * Last step of MemberDetailsPresenter.updateMember and of the avatar chain, which turns the update
 * reply into a tag and message for MemberDetailsActivity.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.MemberDetailsActivity;
import com.elreza.groupphoto.bean.UploadResponse;

/**
 * Reports the member update to MemberDetailsActivity.onResultMessage: tag 1 when the result is "1",
 * tag 2 for any other result, tag 3 for a transport failure.
 */
class MemberUpdateResultSubscriber extends ApiSubscriber<UploadResponse> {
    final MemberDetailsPresenter presenter;

    MemberUpdateResultSubscriber(MemberDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UploadResponse response) {
        try {
            // The server's message is passed on for tag 1 and tag 2 alike; views other than
            // MemberDetailsActivity are ignored.
            if (presenter.getV() instanceof MemberDetailsActivity) {
                ((MemberDetailsActivity) presenter.getV()).onResultMessage("1".equals(response.result) ? 1 : 2, response.message);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            // For a transport failure, the message comes from the NetError and not from the
            // server.
            if (presenter.getV() instanceof MemberDetailsActivity) {
                ((MemberDetailsActivity) presenter.getV()).onResultMessage(3, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
