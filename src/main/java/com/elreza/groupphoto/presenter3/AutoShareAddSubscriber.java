/*
 * Reports an add-share request from AutoShareMemberPresenter.addShareMember to
 * AutoShareMemberActivity through onAddShareResult. It carries the phone and note the request was
 * made with, so the view gets them back together with the outcome.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.login.bean.AddShareMemberResponse;
import com.elreza.groupphoto.settings.activity.AutoShareMemberActivity;

class AutoShareAddSubscriber extends ApiSubscriber<AddShareMemberResponse> {

    final AutoShareMemberPresenter presenter;
    /**
     * Captured when the request is made and passed back unchanged whenever the server answers;
     * network failures pass null for both phone and note.
     */
    final String phone;
    final String note;

    AutoShareAddSubscriber(AutoShareMemberPresenter presenter, String phone, String note) {
        this.presenter = presenter;
        this.phone = phone;
        this.note = note;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onAddShareResult(false, error.getMessage(), null, null);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(AddShareMemberResponse responses) {


        try {
            // Result "1" yields success with the whole response, and "0" yields failure with the
            // server message; any other code gives no callback.
            if ("1".equals(responses.result)) {
                if (presenter.getV() != null) {
                    presenter.getV().onAddShareResult(true, responses, phone, note);
                }
            } else if("0".equals(responses.result)){
                if (presenter.getV() != null) {
                    presenter.getV().onAddShareResult(false, responses.message, phone, note);
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
    }
}
