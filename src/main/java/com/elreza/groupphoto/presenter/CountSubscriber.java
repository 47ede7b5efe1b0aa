/*
 * Carries the uuid a count request was made with, so both outcomes reach the WeFragment tagged
 * with it: results through onCountLoaded, failures through refreshCountsFromDb.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.fragment.WeFragment;
import com.elreza.groupphoto.interact.bean.CountBeanResult;

class CountSubscriber extends ApiSubscriber<CountBeanResult> {
    final WePresenter presenter;
    /**
     * Set at construction from the same argument WePresenter.loadCount sent in the request.
     */
    final String uuid;

    CountSubscriber(WePresenter presenter, String uuid) {
        this.presenter = presenter;
        this.uuid = uuid;
    }

    /**
     * 数据加载subscriber
     */
    @Override
    public void onNext(CountBeanResult countBeanResult) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onCountLoaded(uuid, countBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // The uuid rides along with the error so the view knows which entry the failure
                // concerns.
                presenter.getV().refreshCountsFromDb(uuid, error);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
