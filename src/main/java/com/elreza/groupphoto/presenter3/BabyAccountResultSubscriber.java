/*
 * Receives the response to BabyAccountPresenter.updateMember. A network failure reaches
 * AddBabyAccountActivity through onUpdateResult with the error message; a server response,
 * whatever its result code, produces no view callback.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.settings.activity.AddBabyAccountActivity;

class BabyAccountResultSubscriber extends ApiSubscriber<UploadResponse> {

    final BabyAccountPresenter presenter;
    BabyAccountResultSubscriber(BabyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            // Skipped while getV returns null.
            if (presenter.getV() != null) {
                presenter.getV().onUpdateResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(UploadResponse responses) {

        "1".equals(responses.result);
    }
}
