package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.FindBeanResult;
import com.elreza.groupphoto.fragment.WeFragment;

/**
 * 展示发现List的Subscriber
 */
class WeFindSubscriber extends ApiSubscriber<FindBeanResult> {
    final WePresenter presenter;

    WeFindSubscriber(WePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The null check covers a response that arrives after the fragment has detached.
     */
    @Override
    public void onNext(FindBeanResult findBeanResult) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onFindDataLoaded(findBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the fragment is only asked to refresh its list; the error is not passed on.
     */
    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().refreshListOnUi();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
