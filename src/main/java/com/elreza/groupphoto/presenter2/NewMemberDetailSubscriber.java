/*
 * Passes the getMemberDetail reply of NewMemberDetailsPresenter.loadMemberDetail to
 * NewMemberDetailsActivity.onMemberDetailResult.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.me.bean.MemberDetailResult;

/**
 * 1 with the MemberDetailResult on a reply, 0 with the error message on a failure.
 */
class NewMemberDetailSubscriber extends ApiSubscriber<MemberDetailResult> {
    final NewMemberDetailsPresenter presenter;

    NewMemberDetailSubscriber(NewMemberDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(MemberDetailResult result) {
        try {
            // The presenter's view is typed as NewMemberDetailsActivity, so no type check is
            // needed before the call.
            presenter.getV().onMemberDetailResult(1, result);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            presenter.getV().onMemberDetailResult(0, error.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
