package com.elreza.groupphoto.settings.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of the advert list calls (shop.jsp, getAdvertList.jsp): the ads in data. The IModel checks
 * report no error.
 */
public class AdListResult implements IModel {
    public ShopInfo data;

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
