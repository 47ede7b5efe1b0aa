/*
 * Finishes BabyAccountPresenter.uploadMemberPhoto. On success it records the server path on the
 * member, keeps a local copy of the picture, saves the member in the local database and pushes the
 * profile to the server with updateMember. Network failures reach AddBabyAccountActivity through
 * onPicUploaded with the error message.
 */
package com.elreza.groupphoto.presenter3;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.bean.UploadResponse;
import com.elreza.groupphoto.settings.activity.AddBabyAccountActivity;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;

class PhotoUploadSubscriber extends ApiSubscriber<UploadResponse> {

    final BabyAccountPresenter presenter;
    final Member m;
    /**
     * The local source of the upload, which is copied into the member directory after a successful
     * upload.
     */
    final File file;

    PhotoUploadSubscriber(BabyAccountPresenter presenter, Member m, File file) {
        this.presenter = presenter;
        this.m = m;
        this.file = file;
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onPicUploaded(false, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(UploadResponse responses) {

        // Any result other than "1" ends here, with no view callback and no local change.
        if ("1".equals(responses.result)) {
            m.setShowPic((String) responses.data);

            // keep a local copy of the uploaded picture
            String photoName = FileUtils.getFileNameWithoutExtension((String) responses.data);
            String path = Constants.MEMBER_PATH;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // MEMBER_PATH is concatenated directly, so it must end with a separator; for example,
            // if FileUtils yields abc, the copy is written to MEMBER_PATH + "abc.0".
            String imgPath = path + photoName + ".0";
            File file1 = new File(imgPath);
            // If the copy fails, localShowPic keeps its previous value, but the database update
            // and the server update still run.
            if (presenter.copyFile(file, file1)) {
                m.setLocalShowPic(imgPath);
            }

            // The local DAO update runs before updateMember, so the database holds the new path
            // even if the server update then fails.
            BaseApplication.getInstance().getDaoSession().getMemberDao().update(m);
            presenter.updateMember(m);
        }
    }
}
