package com.elreza.groupphoto.settings.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of getWifiList.jsp: the matching companies in data. The IModel checks report no error.
 */
public class SelectCompanyResult implements IModel {
    public List<Company> data;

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
