/*
 * Delivers one page of find results from the request started by LoginPresenter.loadFindPage to the
 * presenter's view, or asks the view to show a retry hint when the request fails.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.FindBeanResult;

class FindResultSubscriber extends ApiSubscriber<FindBeanResult> {
    final LoginPresenter presenter;

    FindResultSubscriber(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(FindBeanResult findBeanResult) {
        try {
            // The null check skips the view call when no view is attached, and only an
            // IllegalStateException from that call is caught and printed.
            if (presenter.getV() != null) {
                presenter.getV().handleFindResult(findBeanResult);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().showRetryHint();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
