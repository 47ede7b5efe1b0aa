/*
 * Subscribes to the comment post made by WePresenter.addComment; both callbacks have empty bodies,
 * so neither a reply nor a failure reaches the view.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.UploadResponse;

class CommentUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final WePresenter presenter;

    CommentUploadSubscriber(WePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(UploadResponse uploadResponse) {
    }

    @Override
    protected void onFail(NetError error) {

    }
}
