package com.elreza.groupphoto.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of GET we/api/startup: the startup pictures newer than the id sent, in data (read by
 * utils.PhotoSyncTask). The IModel checks report no error.
 */
public class DynamicPictureBeanResult implements IModel {
    public String result;
    public String message;
    public List<DynamicPicture> data;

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
