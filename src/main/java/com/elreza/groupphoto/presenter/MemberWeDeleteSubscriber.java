/*
 * Receives a DeletePhotoBeanResult from a MemberWePresenter request and hands it to the
 * presenter's view through onDeleteResult. Network failures go to onDeleteError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

    class MemberWeDeleteSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {
        /**
         * Holds the presenter so that the view is fetched fresh for each callback.
         */
        final MemberWePresenter presenter;

        MemberWeDeleteSubscriber(MemberWePresenter memberWePresenter) {
            super();
            this.presenter = memberWePresenter;
        }

        @Override
        public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
            // Nothing reaches the view when it is detached. An IllegalStateException from the view
            // call is printed and not rethrown.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onDeleteResult(deletePhotoBeanResult);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFail(NetError e) {
            // Same guard and exception handling for the error path.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onDeleteError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
