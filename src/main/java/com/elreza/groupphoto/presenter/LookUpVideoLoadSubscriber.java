/*
 * Receives the list returned by LookUpVideoPresenter's loadVideos call and hands it to the
 * attached LookUpVideoActivity. A CollectBeanResult goes to onCollectListLoaded, and a NetError
 * goes to onCollectCountError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CollectBeanResult;

    class LookUpVideoLoadSubscriber extends ApiSubscriber<CollectBeanResult> {
        /**
         * Resolves the view through the presenter at delivery time instead of keeping its own
         * reference.
         */
        final LookUpVideoPresenter presenter;
        LookUpVideoLoadSubscriber(LookUpVideoPresenter lookUpVideoPresenter) {
            super();
            this.presenter = lookUpVideoPresenter;
        }

        @Override
        public void onNext(CollectBeanResult collectBeanResult) {
            // Drops the result if no view is attached. An IllegalStateException thrown on the way
            // to the view is printed and swallowed.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onCollectListLoaded(collectBeanResult);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFail(NetError e) {
            // Failures follow the same pattern, reported through onCollectCountError.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onCollectCountError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
