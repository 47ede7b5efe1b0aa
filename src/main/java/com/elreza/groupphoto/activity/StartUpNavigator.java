/*
 * Decides where the app goes after the startup screen. It reads the stored login uuid and checks
 * that a matching Member row exists locally. It then opens LoginActivity with type 2 when there is
 * no usable login, or type 1 for a known member, and closes the startup activity.
 */
package com.elreza.groupphoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.login.activity.LoginActivity;

import java.util.List;

class StartUpNavigator implements Runnable {
    final StartUpActivity activity;

    StartUpNavigator(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loginUuid = SharedPref.getInstance(activity.context).getString("login_member_uuid", null);
        Intent intent = new Intent(activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(activity.loginUuid)) {
            bundle.putInt("type", 2);//没登陆过
        } else {
            Log.i("we", "######启动页 toNext");
            // Clears greenDAO's cached Member entities so the query reads the current database
            // rows rather than stale objects.
            BaseApplication.getInstance().getDaoSession().getMemberDao().detachAll();
            List<Member> members = BaseApplication.getInstance().getDaoSession().getMemberDao().queryBuilder().where(MemberDao.Properties.uuid.eq(activity.loginUuid)).list();
            if (members == null || members.isEmpty()) {
                bundle.putInt("type", 2);//本地没保存用户信息
                // Erases the stored uuid so the next launch goes straight to the type 2 path.
                SharedPref.getInstance(activity.context).putString("login_member_uuid", null);
            } else {
                bundle.putInt("type", 1);//登陆过
            }
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
