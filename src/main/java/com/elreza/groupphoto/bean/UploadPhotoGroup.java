package com.elreza.groupphoto.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/groupPhoto: the new server id of the group photo in data, 0 when none. The
 * IModel checks report no error.
 */
public class UploadPhotoGroup implements IModel {
    public long data;

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return null;
    }
}
