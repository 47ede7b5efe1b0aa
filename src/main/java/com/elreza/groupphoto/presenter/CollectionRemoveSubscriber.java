/*
 * Forwards the reply to WePresenter.removeCollection to its WeFragment: a result reaches
 * onUncollectResult and a failure reaches onCollectNetworkError.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.fragment.WeFragment;
import com.elreza.groupphoto.interact.bean.CollectionBeanResult;

class CollectionRemoveSubscriber extends ApiSubscriber<CollectionBeanResult> {

    final WePresenter presenter;

    CollectionRemoveSubscriber(WePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onNext(CollectionBeanResult collectionBeanResult) {
        try {
            // The null check skips delivery after the view is detached, and the catch keeps an
            // IllegalStateException raised by the fragment from escaping the subscriber.
            if (presenter.getV() != null) {
                // Adding and removing share the CollectionBeanResult type, so the view tells the
                // two apart only by which callback fires.
                presenter.getV().onUncollectResult(collectionBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onCollectNetworkError(error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
