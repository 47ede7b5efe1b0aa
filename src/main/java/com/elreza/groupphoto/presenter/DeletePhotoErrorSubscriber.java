/*
 * Handles the reply to WePresenter.deletePhoto, routing it to the same WeFragment callbacks as
 * DeletePhotoSubscriber: onDeletePhotoResult on success, onDeleteNetworkError on failure.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.fragment.WeFragment;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

class DeletePhotoErrorSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {

    final WePresenter presenter;

    DeletePhotoErrorSubscriber(WePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
        try {
            if (presenter.getV() != null) {
                // Since both delete subscribers call this one method, the view cannot tell from
                // the call which request answered.
                presenter.getV().onDeletePhotoResult(deletePhotoBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            // The null check and catch guard against a detached view or a callback that throws
            // IllegalStateException.
            if (presenter.getV() != null) {
                presenter.getV().onDeleteNetworkError(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
