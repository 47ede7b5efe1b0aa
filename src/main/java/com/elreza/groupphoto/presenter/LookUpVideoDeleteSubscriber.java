/*
 * Receives the response of LookUpVideoPresenter's deleteVideo request and forwards it to the
 * attached LookUpVideoActivity. A DeletePhotoBeanResult goes to onDeletePhotoResult, and a
 * NetError goes to onRequestError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

    class LookUpVideoDeleteSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {
        /**
         * The view is fetched through this presenter each time a result arrives, never stored.
         */
        final LookUpVideoPresenter presenter;
        LookUpVideoDeleteSubscriber(LookUpVideoPresenter lookUpVideoPresenter) {
            super();
            this.presenter = lookUpVideoPresenter;
        }

        @Override
        public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
            // With no view attached the result is dropped. An IllegalStateException from the view
            // call is printed and not rethrown.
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
            // The error path uses the same null check and exception handling as onNext.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onRequestError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
