package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;

/**
 * Tells the presenter's view that a comment was posted; the response body itself is not read.
 */
class CommentAddSubscriber extends ApiSubscriber<UploadResponse> {
    final CommentPresenter presenter;

    CommentAddSubscriber(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onCommentPosted();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure produces no callback to the view.
     */
    @Override
    protected void onFail(NetError error) {

    }
}
