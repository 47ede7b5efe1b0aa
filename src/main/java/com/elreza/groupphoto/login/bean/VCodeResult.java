package com.elreza.groupphoto.login.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/verify (the code itself goes by SMS). Nothing in it is read, so it declares
 * no fields; the IModel checks report no error.
 */
public class VCodeResult implements IModel {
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
