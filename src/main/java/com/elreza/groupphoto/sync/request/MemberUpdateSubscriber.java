/*
 * Handles the response to LoginPresenter.submitLoginFeature: it updates the logged-in member's
 * local row the same way MemberSaveSubscriber does, then continues with updateProfile instead of
 * notifying the view. Failure sends message code 2 with the error text.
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

class MemberUpdateSubscriber extends ApiSubscriber<Member> {
    final LoginPresenter presenter;
    final String memberUuid;
    final HashMap params;
    final String picPath;

    MemberUpdateSubscriber(LoginPresenter presenter, String memberUuid, HashMap params, String picPath) {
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
        if (presenter.renameFile(sourcePath, FileUtils.getFileNameWithoutExtension(destPath) + ".0")) {
            dbMember.setLocalShowPic(Constants.MEMBER_PATH +
                    FileUtils.getFileNameWithoutExtension(destPath) + ".0");
        }
        dbMember.setShowPic(picPath);
        dbMember.setComparisonPic(picPath);
        dbMember.setFeatureCode((String) params.get("featureCode"));
        // The row must be written before updateProfile runs, because updateProfile reads
        // comparisonPic and showPic from this same stored row, found by the same preference uuid,
        // and sends them to the server.
        dao.update(dbMember);

        // The same params map flows on, so its featureCode and profile fields reach the profile
        // request and, once that succeeds, the view's onLoginEvent.
        presenter.updateProfile(params);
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
