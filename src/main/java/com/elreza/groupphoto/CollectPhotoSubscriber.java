/*
 * Routes the response of SyncPresenter.collectPhotos to the presenter's current view. onNext
 * passes the parsed result and onFail passes the NetError. Both first check getV() for null, so
 * nothing is delivered once the view has detached. An IllegalStateException thrown from a view
 * callback is printed instead of reaching the stream.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.GetCollectPhotoBeanResult;

/**
 * Hands the collect result to the SyncView (SyncFragment or RecoveryActivity) if one is attached.
 */
class CollectPhotoSubscriber extends ApiSubscriber<GetCollectPhotoBeanResult> {
    /**
     * Read again on each event, so delivery follows whichever view is attached when the response
     * arrives.
     */
    private final SyncPresenter presenter;

    CollectPhotoSubscriber(SyncPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(GetCollectPhotoBeanResult result) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onCollectResult(result);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError e) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onCollectRequestError(e);
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }
}
