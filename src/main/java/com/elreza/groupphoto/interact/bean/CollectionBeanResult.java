package com.elreza.groupphoto.interact.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/collect and we/api/collect/delete: result "1" on success, "0" on failure.
 * The IModel checks report no error; callers read result themselves.
 */
public class CollectionBeanResult implements IModel {
    public String result;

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
