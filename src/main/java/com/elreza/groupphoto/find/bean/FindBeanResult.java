package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of GET we/api/find: one page of feed photos in data. The IModel checks report no error.
 */
public class FindBeanResult implements IModel {
    public List<FindBean> data;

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
