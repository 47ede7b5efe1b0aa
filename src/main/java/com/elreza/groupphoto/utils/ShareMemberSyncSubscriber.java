/*
 * Merges the server's share records for the logged-in member into the local ShareMember table.
 * Local rows come from the snapshot the owning task loaded before the request. Each record is
 * keyed by its member uuid and share member uuid pair: an unknown pair with status "1" is
 * inserted, a known pair with status "0" is deleted, and any other combination changes nothing.
 * Failures are ignored.
 */
package com.elreza.groupphoto.utils;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.bean.ShareMember;
import com.elreza.groupphoto.db.ShareMemberDao;
import com.elreza.groupphoto.settings.bean.ShareForMeBean;
import com.elreza.groupphoto.settings.bean.ShareForMeResult;

import java.util.List;

class ShareMemberSyncSubscriber extends ApiSubscriber<ShareForMeResult> {

    final ShareMemberSyncTask owner;

    ShareMemberSyncSubscriber(ShareMemberSyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(ShareForMeResult response) {

        if (response != null && response.data != null) {
            List<ShareForMeBean> remoteList = response.data;
            for (int i = 0; i < remoteList.size(); i++) {
                ShareForMeBean one = remoteList.get(i);
                boolean flag = false;
                // Matching uses owner.shareMembers, the list read in run(), so rows inserted in
                // this loop are not seen. A pair repeated in one response with status "1" is
                // inserted once per occurrence.
                for (ShareMember existMember : owner.shareMembers) {
                    if (one.getMemberUuid().equals(existMember.getMemberUuid()) && one.getShareMemberUuid().equals(existMember.getShareMemberUuid())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    if ("1".equals(one.getStatus())) {
                        ShareMember sm = new ShareMember();
                        sm.setMemberUuid(one.getMemberUuid());
                        sm.setShareMemberUuid(one.getShareMemberUuid());
                        sm.setPhone(one.getPhone());
                        sm.setNote(one.getNote());
                        sm.setTime(one.getTime());
                        sm.setNote(one.getNote());
                        // The server sends the status as a string, but the local row stores the
                        // int 1.
                        sm.setStatus(1);
                        owner.shareMemberDao.save(sm);
                    }
                } else {
                    if ("0".equals(one.getStatus())) {
                        // unique() expects at most one local row for the pair.
                        ShareMember sm = owner.shareMemberDao.queryBuilder()
                                .where(ShareMemberDao.Properties.memberUuid.eq(one.getMemberUuid())
                                        , ShareMemberDao.Properties.shareMemberUuid.eq(one.getShareMemberUuid()))
                                .unique();
                        if (sm != null) {
                            owner.shareMemberDao.delete(sm);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFail(NetError error) {

    }
}
