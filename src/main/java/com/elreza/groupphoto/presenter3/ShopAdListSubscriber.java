/*
 * Delivers the advert-list response to ShopAdListPresenter's ShopAdListActivity through
 * onAdListResult: true and the AdListResult on success, or false and the error message on failure.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.ShopAdListActivity;
import com.elreza.groupphoto.settings.bean.AdListResult;

class ShopAdListSubscriber extends ApiSubscriber<AdListResult> {
    final ShopAdListPresenter presenter;

    ShopAdListSubscriber(ShopAdListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(AdListResult adListResult) {
        try {
            // A null view means the screen is gone, so the result is dropped.
            if (presenter.getV() != null) {
                presenter.getV().onAdListResult(true, adListResult);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from the view's handler is printed rather than propagated
            // out of onNext.
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onAdListResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
