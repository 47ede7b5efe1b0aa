/*
 * Receives a count response for one group photo and passes it to MemberWePresenter's view,
 * together with the uuid of the photo the request was made for. onCountResult gets successes, and
 * onCommentCountError gets failures.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CountBeanResult;

    class MemberWeCountSubscriber extends ApiSubscriber<CountBeanResult> {
        /**
         * Captured at construction and sent with both outcomes, because neither the result nor the
         * NetError is given a photo uuid here.
         */
        final String groupPhotoUuid;
        final MemberWePresenter presenter;

        MemberWeCountSubscriber(MemberWePresenter memberWePresenter, String groupPhotoUuid) {
            super();
            this.presenter = memberWePresenter;
            this.groupPhotoUuid = groupPhotoUuid;
        }

        @Override
        public void onNext(CountBeanResult countBeanResult) {
            // Drops the result if no view is attached. An IllegalStateException on delivery is
            // printed and swallowed.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onCountResult(groupPhotoUuid, countBeanResult);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected void onFail(NetError e) {
            // Reports the failure with the same photo uuid, so the view can tell which count
            // failed.
            try {
                if (presenter.getV() != null) {
                    presenter.getV().onCommentCountError(groupPhotoUuid, e);
                }
            }catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }
