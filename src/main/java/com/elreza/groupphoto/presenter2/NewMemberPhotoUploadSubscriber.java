/*
 * Second step of NewMemberDetailsPresenter's avatar chain. It holds the member and file from
 * uploadPhoto, stores the picture, and passes the member on to updateMember.
 */
package com.elreza.groupphoto.presenter2;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;

/**
 * Finishes NewMemberDetailsPresenter.uploadPhoto: records the server picture, keeps a local copy
 * under MEMBER_PATH, saves the member locally and then on the server. A failure goes to
 * onPresenterResult with 0.
 */
class NewMemberPhotoUploadSubscriber extends ApiSubscriber<UploadResponse> {
    final NewMemberDetailsPresenter presenter;
    final Member m;
    final File file;

    NewMemberPhotoUploadSubscriber(NewMemberDetailsPresenter presenter, Member m, File file) {
        this.presenter = presenter;
        this.m = m;
        this.file = file;
    }

    @Override
    public void onNext(UploadResponse response) {
        // A result other than "1" returns without any callback, so onPresenterResult is not
        // called.
        if ("1".equals(response.result)) {
            m.setShowPic((String) response.data);
            File directory = new File(Constants.MEMBER_PATH);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The name is MEMBER_PATH, then the server file's base name, then ".0"; a base name of
            // abc gives MEMBER_PATH + "abc.0".
            String imgPath = Constants.MEMBER_PATH + FileUtils.getFileNameWithoutExtension((String) response.data) + ".0";
            if (MemberDetailsPresenter.copyFile(file, new File(imgPath))) {
                m.setLocalShowPic(imgPath);
            }
            // The member is saved locally even when copyFile failed; in that case only
            // localShowPic is left unchanged.
            BaseApplication.getInstance().getDaoSession().getMemberDao().update(m);
            presenter.updateMember(m);
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            // Only a transport failure of the upload reaches the view, as 0 with the NetError
            // message.
            presenter.getV().onPresenterResult(0, error.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
