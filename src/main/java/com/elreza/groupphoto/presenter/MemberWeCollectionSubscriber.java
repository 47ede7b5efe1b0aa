/*
 * Receives a CollectionBeanResult from a MemberWePresenter request and passes it to the
 * presenter's view through onCollectionResult. Network failures go to onNetError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CollectionBeanResult;

    class MemberWeCollectionSubscriber extends ApiSubscriber<CollectionBeanResult> {
        /**
         * Holds only the presenter, so delivery uses whichever view is attached when the response
         * arrives.
         */
        final MemberWePresenter presenter;

        MemberWeCollectionSubscriber(MemberWePresenter memberWePresenter) {
            super();
            this.presenter = memberWePresenter;
        }

        @Override
        public void onNext(CollectionBeanResult collectionBeanResult) {
            // Skips delivery without a view. An IllegalStateException from the view call is
            // printed and not propagated.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onCollectionResult(collectionBeanResult);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFail(NetError e) {
            // The failure path mirrors onNext, using onNetError.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onNetError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
