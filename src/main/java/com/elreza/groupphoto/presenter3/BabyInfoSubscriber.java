/*
 * Reports BabyAccountPresenter.saveBabyInfo to AddBabyAccountActivity through onAddBabyResult:
 * false with the network error message, or true with the whole AddBabyInfoResponse.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.activity.AddBabyAccountActivity;
import com.elreza.groupphoto.settings.bean.AddBabyInfoResponse;

class BabyInfoSubscriber extends ApiSubscriber<AddBabyInfoResponse> {

    final BabyAccountPresenter presenter;
    BabyInfoSubscriber(BabyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onAddBabyResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(AddBabyInfoResponse responses) {

        // The result code is left for the view to read, and any server answer is passed along with
        // true.
        try {
            if (presenter.getV() != null) {
                presenter.getV().onAddBabyResult(true, responses);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
