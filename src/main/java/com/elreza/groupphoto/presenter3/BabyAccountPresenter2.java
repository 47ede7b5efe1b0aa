package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.settings.activity.BabyAccountActivity;

/**
 * Presenter for BabyAccountActivity. Every response is handed to a BabyAccountSubscriber that
 * holds this presenter.
 */
public class BabyAccountPresenter2 extends XPresent<BabyAccountActivity> {

    /**
     * The first argument to getBabyInfo is always null. Only companyUuid changes between
     * calls.
     */
    public void requestBabyAccount(String companyUuid) {
        ApiManager.getGroupPhotoApi().getBabyInfo(null, companyUuid).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new BabyAccountSubscriber(this));
    }
}
