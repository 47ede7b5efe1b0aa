/*
 * Syncs share records for the logged-in member. run() loads every local ShareMember row into a
 * list that ShareMemberSyncSubscriber reads, then requests that member's records from the server.
 * All merging happens in the subscriber. Nothing happens if no member uuid was stored when the
 * task was built.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.ShareMember;
import com.elreza.groupphoto.db.ShareMemberDao;

import java.util.List;

public class ShareMemberSyncTask implements Runnable {
    private Context context;
    private String memberUuid;
    ShareMemberDao shareMemberDao;
    List<ShareMember> shareMembers;

    public ShareMemberSyncTask(Context context) {
        this.context = context;
        // The uuid is read once here, so a login after construction is not picked up by run().
        memberUuid = SharedPref.getInstance(context).getString("login_member_uuid", "");
        shareMemberDao = BaseApplication.getInstance().getDaoSession().getShareMemberDao();
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(memberUuid)) {
            shareMembers = shareMemberDao.queryBuilder().list();
            syncShareMembers();
        }
    }


    private void syncShareMembers() {
        ApiManager.getGroupPhotoApi().getShareForMe(memberUuid)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new ShareMemberSyncSubscriber(this));
    }
}
