/*
 * Stores a member in the local database once its picture download ends. An existing row with the
 * same uuid keeps its id, name, signature and job, and every other field comes from the downloaded
 * member. With no existing row, the member is inserted.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;

import java.util.List;

class MemberImageCallback extends ImageLoadCallback {
    final Member member;
    final UploadManager owner;

    MemberImageCallback(UploadManager owner, Member member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onSuccess(String localPath, String url) {
        // An empty local path stores nothing on success. onError, by contrast, still saves or
        // updates the member, with no local picture set.
        if (!TextUtils.isEmpty(localPath)) {
            member.setLocalShowPic(localPath);
            Member oldMember = null;
            // If several rows share the uuid, only the first one returned is merged.
            List<Member> oldList = owner.memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
            if (oldList != null && !oldList.isEmpty()) {
                oldMember = oldList.get(0);
            }
            if (oldMember != null) {
                member.setId(oldMember.getId());
                member.setName(oldMember.getName());
                member.setSignature(oldMember.getSignature());
                member.setJob(oldMember.getJob());
                owner.memberDao.update(member);
            } else {
                owner.memberDao.save(member);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Member oldMember = null;
        List<Member> oldList = owner.memberDao.queryBuilder().where(MemberDao.Properties.uuid.eq(member.getUuid())).list();
        if (oldList != null && !oldList.isEmpty()) {
            oldMember = oldList.get(0);
        }
        if (oldMember != null) {
            member.setId(oldMember.getId());
            member.setName(oldMember.getName());
            member.setSignature(oldMember.getSignature());
            member.setJob(oldMember.getJob());
            owner.memberDao.update(member);
        } else {
            owner.memberDao.save(member);
        }
    }
}
