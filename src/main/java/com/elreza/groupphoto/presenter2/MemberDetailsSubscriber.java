/*
 * Takes the getMemberDetail reply from MemberDetailsPresenter.loadMemberDetail and passes it to
 * whichever view is attached, chosen by that view's runtime type.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.MemberDetailsActivity;
import com.elreza.groupphoto.me.bean.MemberDetailResult;
import com.elreza.groupphoto.me.fragment.MyFragment;

/**
 * Tag 1 carries the MemberDetailResult, tag 0 the error message. MyFragment takes the result alone;
 * other views take none.
 */
class MemberDetailsSubscriber extends ApiSubscriber<MemberDetailResult> {
    final MemberDetailsPresenter presenter;

    MemberDetailsSubscriber(MemberDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(MemberDetailResult result) {
        try {
            // MemberDetailsActivity is checked first; if the view is any type other than the two
            // named here, the reply is dropped.
            if (presenter.getV() instanceof MemberDetailsActivity) {
                ((MemberDetailsActivity) presenter.getV()).onMemberDetailLoaded(1, result);
            } else if (presenter.getV() instanceof MyFragment) {
                ((MyFragment) presenter.getV()).onMemberDetailLoaded(result);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException raised while calling back is printed and not thrown on, so
            // onNext returns normally.
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        // Only MemberDetailsActivity hears about failures; MyFragment gets no callback when the
        // call fails.
        try {
            if (presenter.getV() instanceof MemberDetailsActivity) {
                ((MemberDetailsActivity) presenter.getV()).onMemberDetailLoaded(0, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
