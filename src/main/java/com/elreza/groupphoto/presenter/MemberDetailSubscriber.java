/*
 * Sends the reply from WePresenter.loadMemberDetail to the WeFragment as one callback whose
 * leading flag tells success from failure.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.fragment.WeFragment;
import com.elreza.groupphoto.me.bean.MemberDetailResult;

class MemberDetailSubscriber extends ApiSubscriber<MemberDetailResult> {
    final WePresenter presenter;

    MemberDetailSubscriber(WePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(MemberDetailResult memberDetailResult) {
        try {
            if (presenter.getV() != null) {
                // true together with the parsed MemberDetailResult marks success; nothing is
                // delivered if the view has detached.
                presenter.getV().onMemberDetailLoaded(true, memberDetailResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // false with error.getMessage() marks failure, so the view receives the message
                // text rather than the NetError.
                presenter.getV().onMemberDetailLoaded(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
