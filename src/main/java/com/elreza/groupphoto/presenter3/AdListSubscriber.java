/*
 * Delivers the advert list outcome to AdListActivity through onAdListResult: true with the
 * AdListResult, or false with the network error message.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.activity.AdListActivity;
import com.elreza.groupphoto.settings.bean.AdListResult;

class AdListSubscriber extends ApiSubscriber<AdListResult> {

    final AdListPresenter presenter;

    AdListSubscriber(AdListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            // No callback is made while getV returns null, and an IllegalStateException raised
            // during the call is printed and swallowed.
            if (presenter.getV() != null) {
                presenter.getV().onAdListResult(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(AdListResult result) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onAdListResult(true, result);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
