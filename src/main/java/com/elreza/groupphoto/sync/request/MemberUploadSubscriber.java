/*
 * Result of LoginPresenter.uploadMember: on success the view's updateMember gets the member that
 * was sent, not anything from the response; on failure the view gets message code 3 with the error
 * text.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;

class MemberUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final LoginPresenter presenter;
    final Member member;

    MemberUploadSubscriber(LoginPresenter presenter, Member member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onNext(UploadResponse memberUpload) {
        // Nothing reaches the view when getV() is null, and only an IllegalStateException from the
        // view call is caught.
        try {
            if (presenter.getV() != null) {
                presenter.getV().updateMember(member);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onMessageReceived(3, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
