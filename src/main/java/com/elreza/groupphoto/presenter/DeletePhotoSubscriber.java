/*
 * Receives the reply to WePresenter.deletePhotoForMember and forwards it to the WeFragment, either
 * as a DeletePhotoBeanResult or as the NetError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.fragment.WeFragment;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

class DeletePhotoSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {

    final WePresenter presenter;

    DeletePhotoSubscriber(WePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
        try {
            // getV() is null after detaching, so the check drops late replies; the catch prints an
            // IllegalStateException from the fragment instead of letting it leave onNext.
            if (presenter.getV() != null) {
                presenter.getV().onDeletePhotoResult(deletePhotoBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // Same failure callback as the deletePhoto path.
                presenter.getV().onDeleteNetworkError(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
