package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of GET we/api/system/android/version: the newest version in data (null when the server
 * has none). The IModel checks report no error.
 */
public class VersionBeanResult implements IModel {
    public VersionBean data;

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
