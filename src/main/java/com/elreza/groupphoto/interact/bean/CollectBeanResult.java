package com.elreza.groupphoto.interact.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of GET we/api/collect: the members who collected a photo, in data. The IModel checks
 * report no error.
 */
public class CollectBeanResult implements IModel {
    public List<CollectListInfo> data;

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
