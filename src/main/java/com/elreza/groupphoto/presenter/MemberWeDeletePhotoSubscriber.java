/*
 * Receives a delete response from a MemberWePresenter request and passes it to the presenter's
 * view. A DeletePhotoBeanResult goes to onDeleteResult, and a NetError goes to onDeleteError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

    class MemberWeDeletePhotoSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {
        /**
         * The view is looked up through this presenter at delivery time.
         */
        final MemberWePresenter presenter;

        MemberWeDeletePhotoSubscriber(MemberWePresenter memberWePresenter) {
            super();
            this.presenter = memberWePresenter;
        }

        @Override
        public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
            // Delivers only to an attached view. An IllegalStateException raised while doing so is
            // printed and swallowed.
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
            // Failures are guarded in the same way and reported through onDeleteError.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onDeleteError(e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
