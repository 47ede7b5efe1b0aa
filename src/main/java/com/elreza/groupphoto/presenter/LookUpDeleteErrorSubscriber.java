/*
 * Delivers a delete reply to LookUpPhotoPresenter's view, the body through onDeleteResult and a
 * failure through showFailToast; it matches LookUpDeleteSubscriber call for call.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

/**
 * 删除照片结果的观察者
 */
class LookUpDeleteErrorSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {
    final LookUpPhotoPresenter presenter;

    LookUpDeleteErrorSubscriber(LookUpPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
        try {
            // A null view means the screen has detached, so the reply is dropped; an
            // IllegalStateException from the view is caught and printed.
            if (presenter.getV() != null) {
                presenter.getV().onDeleteResult(deletePhotoBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // The NetError is handed over whole for the view to present.
                presenter.getV().showFailToast(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
