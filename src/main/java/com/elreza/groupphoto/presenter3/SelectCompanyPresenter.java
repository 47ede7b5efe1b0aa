package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.settings.activity.SelectCompanyActivity;

public class SelectCompanyPresenter extends XPresent<SelectCompanyActivity> {

    /**
     * memberNo is not sent. Only companyName is passed to getWifiList, and the result goes back
     * through SelectCompanySubscriber.
     */
    public void requestSelectCompany(String memberNo, String companyName) {
        ApiManager.getAdvertApi().getWifiList(companyName)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new SelectCompanySubscriber(this));
    }
}
