package com.elreza.groupphoto.settings.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of appAdvertPlay.jsp. Nothing in it is read, so it declares no fields; the IModel checks
 * report no error.
 */
public class AdPlayResult implements IModel {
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
