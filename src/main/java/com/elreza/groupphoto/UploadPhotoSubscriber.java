/*
 * Routes the response of SyncPresenter.uploadPhotos to whichever view is attached when it arrives.
 * A success calls onUploadResult and a failure calls onUploadRequestError. With no view attached,
 * the event is dropped. An IllegalStateException raised inside either callback is printed and not
 * rethrown.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.GetUploadPhotoBeanResult;

/**
 * Hands the upload result to the SyncView (SyncFragment or RecoveryActivity) if one is attached.
 */
class UploadPhotoSubscriber extends ApiSubscriber<GetUploadPhotoBeanResult> {
    /**
     * Looked up again on each event instead of caching the view.
     */
    private final SyncPresenter presenter;

    UploadPhotoSubscriber(SyncPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(GetUploadPhotoBeanResult result) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onUploadResult(result);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError e) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onUploadRequestError(e);
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }
}
