/*
 * Saves a member record after its picture download. The member is matched by uuid against the
 * database. If a row exists, its id, name, signature and job are copied onto the incoming member
 * before the update; otherwise the member is inserted. Success also records the local picture
 * path, while failure saves the member without it.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;

import java.util.List;

/**
 * 图片下载callback
 */
public class MemberSaveCallback extends ImageLoadCallback {

    final Member member;
    final MemberDao memberDao;

    public MemberSaveCallback(MemberDao memberDao, Member member) {
        this.memberDao = memberDao;
        this.member = member;
    }

    @Override
    public void onSuccess(String path, String fileName) {
        // An empty path saves nothing, whereas onError always writes the member.
        if (!TextUtils.isEmpty(path)) {
            member.setLocalShowPic(path);
            Member dbMember = null;
            List<Member> dbMembers = memberDao.queryBuilder().where(MemberDao.Properties.Uuid.eq(member.getUuid())).list();
            if(dbMembers != null && !dbMembers.isEmpty()) {
                // When several rows share the uuid, only the first is used.
                dbMember = dbMembers.get(0);
            }
            if(dbMember != null) {
                member.setId(dbMember.getId());
                member.setName(dbMember.getName());
                member.setSignature(dbMember.getSignature());
                member.setJob(dbMember.getJob());
                memberDao.update(member);
            } else {
                memberDao.save(member);
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Member dbMember = null;
        List<Member> dbMembers = memberDao.queryBuilder().where(MemberDao.Properties.Uuid.eq(member.getUuid())).list();
        if(dbMembers != null && !dbMembers.isEmpty()) {
            dbMember = dbMembers.get(0);
        }
        if(dbMember != null) {
            member.setId(dbMember.getId());
            member.setName(dbMember.getName());
            member.setSignature(dbMember.getSignature());
            member.setJob(dbMember.getJob());
            memberDao.update(member);
        } else {
            memberDao.save(member);
        }
    }
}
