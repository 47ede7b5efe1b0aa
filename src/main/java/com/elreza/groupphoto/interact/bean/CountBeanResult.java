package com.elreza.groupphoto.interact.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of GET we/api/groupPhoto/count: result "1" on success, the counts in data. The IModel
 * checks report no error; callers read result themselves.
 */
public class CountBeanResult implements IModel {
    public String result;
    public CountInfo data;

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
