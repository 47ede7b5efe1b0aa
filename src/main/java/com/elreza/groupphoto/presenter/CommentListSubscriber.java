/*
 * Serves CommentPresenter.loadComments, whose stream is also bound to the view's lifecycle; each
 * reply is still checked against a view that may have detached.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CommentBeanResult;

/**
 * Delivers the comment list, or the load error, to the presenter's view.
 */
class CommentListSubscriber extends ApiSubscriber<CommentBeanResult> {
    final CommentPresenter presenter;


    CommentListSubscriber(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(CommentBeanResult commentBeanResult) {
        try {
            // Delivery is skipped when getV() returns null, and an IllegalStateException thrown
            // inside the view callback is printed instead of propagating.
            if (presenter.getV() != null) {
                presenter.getV().onCommentsLoaded(commentBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // The NetError is passed unchanged to onLoadError; nothing is retried here.
                presenter.getV().onLoadError(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
