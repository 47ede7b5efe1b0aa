/*
 * Delivers TotalCollectionPresenter.fetchCollection's response to TotalCollectionActivity. A
 * success goes to showCollectResult. A failed request calls showLocalCollects with the NetError.
 * Each path skips delivery when no view is attached and prints an IllegalStateException thrown by
 * the view rather than passing it on.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.interact.bean.CollectBeanResult;

class CollectionSubscriber extends ApiSubscriber<CollectBeanResult> {
    private final TotalCollectionPresenter presenter;

    CollectionSubscriber(TotalCollectionPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onNext(CollectBeanResult collectBeanResult) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().showCollectResult(collectBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError e) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().showLocalCollects(e);
            }
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }
    }
}
