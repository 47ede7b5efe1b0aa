/*
 * Handles the response to LoginPresenter.submitFeature by updating the local member row found by
 * memberUuid, not by the returned member, then calling onRecordSuccess on the view. Failure sends
 * message code 2 with the error text.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;

class MemberSaveSubscriber extends ApiSubscriber<Member> {
    final LoginPresenter presenter;
    final String memberUuid;
    final HashMap params;
    final String picPath;

    MemberSaveSubscriber(LoginPresenter presenter, String memberUuid, HashMap params, String picPath) {
        this.presenter = presenter;
        this.memberUuid = memberUuid;
        this.params = params;
        this.picPath = picPath;
    }

    @Override
    public void onNext(Member member) {
        AbstractDao dao = BaseApplication.getInstance().getDaoSession().getMemberDao();
        Member dbMember = (Member) dao.queryBuilder().where(
                MemberDao.Properties.uuid.eq(memberUuid)).unique();
        String sourcePath = (String) params.get("showPic");
        String destPath = picPath;
        // The local picture named by params showPic is renamed in its own directory to the server
        // path's base name plus .0. localShowPic is set to MEMBER_PATH plus that name only if the
        // rename succeeds, so it names the renamed file only when the source already sits in
        // MEMBER_PATH.
        if (presenter.renameFile(sourcePath, FileUtils.getFileNameWithoutExtension(destPath) + ".0")) {
            dbMember.setLocalShowPic(Constants.MEMBER_PATH +
                    FileUtils.getFileNameWithoutExtension(destPath) + ".0");
        }
        // Both showPic and comparisonPic take the server-side path, and the row is written back
        // before the view is notified.
        dbMember.setShowPic(picPath);
        dbMember.setComparisonPic(picPath);
        dbMember.setFeatureCode((String) params.get("featureCode"));
        dao.update(dbMember);

        try {
            if (presenter.getV() != null) {
                presenter.getV().onRecordSuccess();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onMessageReceived(2, error.getMessage());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
