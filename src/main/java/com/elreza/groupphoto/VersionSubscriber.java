package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.VersionBeanResult;

/**
 * Keeps the version the server reports in Constants.versionBean; a failure leaves it as it was.
 */
class VersionSubscriber extends ApiSubscriber<VersionBeanResult> {
    @Override
    public void onNext(VersionBeanResult versionBeanResult) {
        Constants.versionBean = versionBeanResult.data;
    }

    @Override
    protected void onFail(NetError error) {
    }
}
