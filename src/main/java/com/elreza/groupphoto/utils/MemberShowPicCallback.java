/*
 * Completes a member image download: on a non-empty path it sets localShowPic and updates the
 * member row when the DAO is present. An empty path or an error changes nothing.
 */
package com.elreza.groupphoto.utils;

import android.text.TextUtils;

class MemberShowPicCallback extends ImageLoadCallback {
    final MemberImageDownloader outer;

    MemberShowPicCallback(MemberImageDownloader outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String filePath, String remotePath) {
        if (!TextUtils.isEmpty(filePath)) {
            outer.member.setLocalShowPic(filePath);
            if (outer.memberDao != null) {
                outer.memberDao.update(outer.member);
            }
        }
    }

    @Override
    public void onError(Throwable t) {

    }
}
