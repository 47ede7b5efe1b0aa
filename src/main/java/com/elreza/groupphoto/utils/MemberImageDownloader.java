/*
 * Downloads a member's show picture and stores its local path on that member. run calls
 * downloadMemberImage, which joins the host path with the member's show picture path and requests
 * it with type code 3 and a MemberShowPicCallback. requestImage subscribes a MemberImageSubscriber
 * to the API download, and that subscriber passes the body to FileDownloader, which invokes the
 * callback.
 */
package com.elreza.groupphoto.utils;

import android.content.Context;

import cn.droidlover.xdroidmvp.net.XApi;

import com.elreza.groupphoto.BaseApplication;
import com.elreza.groupphoto.Constants;
import com.elreza.groupphoto.api.ApiManager;
import com.elreza.groupphoto.bean.Member;
import com.elreza.groupphoto.db.MemberDao;
import com.elreza.groupphoto.utils.imageprocess.utils.FileUtils;

import java.io.File;

public class MemberImageDownloader implements Runnable {
    private Context context;
    /**
     * memberDao and member are package-visible so MemberShowPicCallback can write the local path
     * and update the row.
     */
    MemberDao memberDao;
    Member member;

    public MemberImageDownloader(Context context, Member member) {
        this.member = member;
        this.context = context;
        memberDao = BaseApplication.getInstance().getDaoSession().getMemberDao();
    }

    @Override
    public void run() {
        downloadMemberImage();
    }

    public synchronized void downloadMemberImage() {
        String showPic = member.getShowPic();
        String url = Constants.WE_HOST_PATH + File.separator + showPic;
        String fileName = FileUtils.getFileNameWithoutExtension(showPic);
        requestImage(url, 3, fileName, new MemberShowPicCallback(this));
    }

    public void requestImage(String url, int type, String fileName, ImageLoadCallback callback) {
        ApiManager.getGroupPhotoApi().downloadFile(url)
                .compose(XApi.getOriginApiTransformer())
                .compose(XApi.getOriginScheduler())
                .subscribe(new MemberImageSubscriber(this, type, fileName, callback));
    }
}
