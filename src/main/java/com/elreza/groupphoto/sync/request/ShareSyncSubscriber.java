/*
 * Merges the server's list of shares with the local snapshot that LoginPresenter.syncShareList
 * read before the request. Each remote entry is matched against the snapshot by its memberUuid and
 * shareMemberUuid pair: a new pair with status "1" is saved, a known pair with status "0" is
 * deleted from the database, and every other case is left alone. Local rows missing from the
 * remote list are kept. Success and failure both end in the view's onBackHome.
 */
package com.elreza.groupphoto.sync.request;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.ShareMember;
import com.elreza.groupphoto.db.ShareMemberDao;
import com.elreza.groupphoto.settings.bean.ShareForMeBean;
import com.elreza.groupphoto.settings.bean.ShareForMeResult;

import java.util.Iterator;
import java.util.List;

class ShareSyncSubscriber extends ApiSubscriber<ShareForMeResult> {
    final LoginPresenter presenter;
    final List shareMembers;

    ShareSyncSubscriber(LoginPresenter presenter, List shareMembers) {
        this.presenter = presenter;
        this.shareMembers = shareMembers;
    }

    @Override
    public void onNext(ShareForMeResult shareForMeResult) {
        if (shareForMeResult != null) {
            List<ShareForMeBean> shareForMeBeans = shareForMeResult.data;
            if (shareForMeBeans != null) {
                for (int i = 0; i < shareForMeBeans.size(); i++) {
                    ShareForMeBean shareForMeBean = shareForMeBeans.get(i);
                    boolean isExist = false;
                    // Linear search of the snapshot; the snapshot is not changed as rows are saved
                    // or deleted in this loop, so matches use the state from before the request.
                    for (Iterator iterator = shareMembers.iterator(); iterator.hasNext(); ) {
                        ShareMember shareMember = (ShareMember) iterator.next();
                        if (shareForMeBean.getMemberUuid().equals(shareMember.getMemberUuid()) &&
                                shareForMeBean.getShareMemberUuid().equals(shareMember.getShareMemberUuid())) {
                            //已经存在，如果是取消分享，则数据库中删除
                            isExist = true;
                            break;
                        }
                    }
                    // Example: with local pair (A,B) and remote entries (A,B,"0"), (A,C,"1") and
                    // (A,D,"0"), row (A,B) is deleted, (A,C) is inserted and (A,D) is ignored. A
                    // known pair with status "1" keeps its stored phone and note.
                    if (!isExist) {
                        if ("1".equals(shareForMeBean.getStatus())) {
                            ShareMember member = new ShareMember();
                            member.setMemberUuid(shareForMeBean.getMemberUuid());
                            member.setShareMemberUuid(shareForMeBean.getShareMemberUuid());
                            member.setPhone(shareForMeBean.getPhone());
                            member.setNote(shareForMeBean.getNote());
                            member.setTime(shareForMeBean.getTime());
                            member.setNote(shareForMeBean.getNote());
                            member.setStatus(1); //同步过来的都是1
                            BaseApplication.getInstance().getDaoSession().getShareMemberDao().save(member);
                        }
                    } else {
                        if ("0".equals(shareForMeBean.getStatus())) {
                            // The row is fetched again from the database by both uuids rather than
                            // taken from the snapshot, and deleted only if it is still there.
                            ShareMember member = (ShareMember) BaseApplication.getInstance().getDaoSession().getShareMemberDao()
                                    .queryBuilder().where(ShareMemberDao.Properties.memberUuid.eq(shareForMeBean.getMemberUuid()),
                                            ShareMemberDao.Properties.shareMemberUuid.eq(shareForMeBean.getShareMemberUuid())).unique();
                            if (member != null) {
                                BaseApplication.getInstance().getDaoSession().getShareMemberDao().delete(member);
                            }
                        }
                    }
                }
            }
        }
        // Runs even when the result or its data is null, so the view moves on after any response.
        try {
            if (presenter.getV() != null) {
                presenter.getV().onBackHome();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFail(NetError error) {
        try {
            if (presenter.getV() != null) {
                presenter.getV().onBackHome();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
