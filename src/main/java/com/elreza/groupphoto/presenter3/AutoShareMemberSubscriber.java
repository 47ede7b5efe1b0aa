package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;
import com.elreza.groupphoto.settings.bean.ShareMemberResult;

/**
 * Delivers the share member list to AutoShareMemberActivity. Success passes true with the list,
 * and failure passes false with the error message.
 */
class AutoShareMemberSubscriber extends ApiSubscriber<ShareMemberResult> {

    final AutoShareMemberPresenter presenter;

    AutoShareMemberSubscriber(AutoShareMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onShareListResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(ShareMemberResult responses) {

        // Skipped once the view is detached. An IllegalStateException from the view is printed and
        // swallowed.
        try {
            if (presenter.getV() != null) {
                presenter.getV().onShareListResult(true, responses);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
