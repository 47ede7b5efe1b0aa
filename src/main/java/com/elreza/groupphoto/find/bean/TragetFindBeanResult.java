package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of GET we/api/find/groupPhoto: one group photo with its feature list in data. The IModel
 * checks report no error.
 */
public class TragetFindBeanResult implements IModel {
    public FindBean data;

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
