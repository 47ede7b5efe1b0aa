/*
 * Routes the collect reply for LookUpPhotoPresenter to its view: onCollectResult with the
 * CollectBeanResult, or onCollectCountError with the NetError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.LookUpPhotoActivity;
import com.elreza.groupphoto.interact.bean.CollectBeanResult;

/**
 * 收藏结果的观察者
 */
class LookUpCollectSubscriber extends ApiSubscriber<CollectBeanResult> {
    final LookUpPhotoPresenter presenter;

    LookUpCollectSubscriber(LookUpPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(CollectBeanResult collectBeanResult) {
        try {
            // Replies arriving after the view has detached are dropped by this check, and an
            // IllegalStateException from the callback is printed rather than rethrown.
            if (presenter.getV() != null) {
                presenter.getV().onCollectResult(collectBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // Failure is reported through onCollectCountError with the error unchanged.
                presenter.getV().onCollectCountError(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
