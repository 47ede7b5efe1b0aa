/*
 * Loads the collect list for one group photo and hands it to TotalCollectionActivity through
 * CollectionSubscriber.
 */
package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.activity.TotalCollectionActivity;
import com.elreza.groupphoto.api.ApiManager;

public class TotalCollectionPresenter extends XPresent<TotalCollectionActivity> {
    public void fetchCollection(String groupPhotoUuid, String type) {
        // getV() is dereferenced while the chain is built, so calling this with no attached
        // activity throws NullPointerException. bindToLifecycle ties the request to the activity's
        // lifecycle.
        ApiManager.getGroupPhotoApi()
                .getCollect(groupPhotoUuid, 1, type, 2000)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new CollectionSubscriber(this));

    }
}
