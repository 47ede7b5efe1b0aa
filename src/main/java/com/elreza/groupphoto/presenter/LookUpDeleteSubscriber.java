/*
 * Forwards delete results from LookUpPhotoPresenter to its view: a DeletePhotoBeanResult reaches
 * onDeleteResult, a NetError reaches showFailToast.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.interact.bean.DeletePhotoBeanResult;

/**
 * 删除照片结果的观察者
 */
class LookUpDeleteSubscriber extends ApiSubscriber<DeletePhotoBeanResult> {
    final LookUpPhotoPresenter presenter;

    LookUpDeleteSubscriber(LookUpPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DeletePhotoBeanResult deletePhotoBeanResult) {
        try {
            // Checking getV() first drops replies that come after detach; the surrounding catch
            // prints an IllegalStateException thrown by the view.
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
                // Same failure route as LookUpDeleteErrorSubscriber, so the view has one failure
                // path for both.
                presenter.getV().showFailToast(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
