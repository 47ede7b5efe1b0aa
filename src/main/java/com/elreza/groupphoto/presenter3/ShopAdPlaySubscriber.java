/*
 * Receives the advert-play response for ShopAdListPresenter. Both handlers are empty, so neither
 * success nor failure reaches the view.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.settings.bean.AdPlayResult;

class ShopAdPlaySubscriber extends ApiSubscriber<AdPlayResult> {

    final ShopAdListPresenter presenter;

    ShopAdPlaySubscriber(ShopAdListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(AdPlayResult adPlayResult) {
    }

    @Override
    protected void onFail(NetError error) {
    }
}
