/*
 * Receives the response of a MemberWePresenter request and passes it to that presenter's view. A
 * CollectionBeanResult goes to onUncollectResult, and a NetError goes to onNetworkError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CollectionBeanResult;

    class MemberWeCollectionCancelSubscriber extends ApiSubscriber<CollectionBeanResult> {
        /**
         * The view is resolved through this presenter whenever a result arrives.
         */
        final MemberWePresenter presenter;

        MemberWeCollectionCancelSubscriber(MemberWePresenter memberWePresenter) {
            super();
            this.presenter = memberWePresenter;
        }

        @Override
        public void onNext(CollectionBeanResult collectionBeanResult) {
            // Nothing is delivered when no view is attached. An IllegalStateException from
            // reaching or updating the view is printed and swallowed.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onUncollectResult(collectionBeanResult);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFail(NetError e) {
            // Errors are guarded the same way and reported through onNetworkError.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onNetworkError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
