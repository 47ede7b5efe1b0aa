package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.activity.StartUpActivity;
import com.elreza.groupphoto.api.ApiManager;

/**
 * Requests of the startup screen.
 */
public class StartUpPresenter extends XPresent<StartUpActivity> {
    /**
     * Asks the server for the newest app version; VersionSubscriber keeps it in
     * Constants.versionBean, which the feed's checkAppUpdate reads.
     */
    public void loadVersion() {
        ApiManager.getGroupPhotoApi()
                .getVersion()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new VersionSubscriber());
    }
}
