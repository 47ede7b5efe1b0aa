/*
 * Routes the shop advert response to ShopDetailsActivity through onAdListLoaded: true with the
 * AdListResult on any server answer, or false with the network error message on failure.
 */
package com.elreza.groupphoto.shopdetails;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.ShopDetailsActivity;
import com.elreza.groupphoto.settings.bean.AdListResult;

class ShopDetailsSubscriber extends ApiSubscriber<AdListResult> {

    final ShopDetailsPresenter presenter;
    ShopDetailsSubscriber(ShopDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            // No callback is made while getV returns null, and an IllegalStateException raised
            // during the call is printed and swallowed.
            if (presenter.getV() != null) {
                presenter.getV().onAdListLoaded(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(AdListResult result) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onAdListLoaded(true, result);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
