package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of GET we/api/system/android/version. Nothing in it is read, so it declares no fields; the
 * IModel checks report no error.
 */
public class VersionBeanResult implements IModel {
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
