/*
 * Passes find-list results to the WeFragment together with the target uuid given to
 * WePresenter.loadFindListByUuid, so the view receives which target the request carried.
 */
package com.elreza.groupphoto.presenter;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.FindBeanResult;
import com.elreza.groupphoto.fragment.WeFragment;

/**
 * 带目标uuid的发现列表Subscriber
 */
class FindByUuidSubscriber extends ApiSubscriber<FindBeanResult> {
    final WePresenter presenter;
    /**
     * Kept only for handing back to the view; it is not part of the request.
     */
    final String uuid;
    FindByUuidSubscriber(WePresenter presenter, String uuid) {
        this.presenter = presenter;
        this.uuid = uuid;
    }

    @Override
    public void onNext(FindBeanResult findBeanResult) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onShareDataLoaded(findBeanResult, uuid);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                // On failure the NetError itself is dropped; the view gets just the uuid through
                // onShareUserLoaded.
                presenter.getV().onShareUserLoaded(uuid);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
