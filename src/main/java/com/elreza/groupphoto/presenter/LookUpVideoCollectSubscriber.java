/*
 * Receives the response of LookUpVideoPresenter's collectVideo request and passes it to the
 * attached LookUpVideoActivity. A DeletePhotoBeanResult goes to onDeletePhotoResult, and a
 * NetError goes to onRequestError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

    /**
     * Holds the presenter rather than the view, so the current view is looked up only when a
     * result arrives.
     */
    class LookUpVideoCollectSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {
        final LookUpVideoPresenter presenter;
        LookUpVideoCollectSubscriber(LookUpVideoPresenter lookUpVideoPresenter) {
            super();
            this.presenter = lookUpVideoPresenter;
        }

        @Override
        public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
            // Delivers only while a view is attached. An IllegalStateException raised while
            // reaching or updating the view is printed and swallowed, so it does not escape the
            // subscriber.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onDeletePhotoResult(deletePhotoBeanResult);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFail(NetError e) {
            // Errors get the same null check and the same handling of IllegalStateException as
            // successes.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onRequestError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
