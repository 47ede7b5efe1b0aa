package com.elreza.groupphoto.settings.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/member/child: the saved child in data. The IModel checks report no error.
 */
public class AddBabyInfoResponse implements IModel {
    public BabyMember data;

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
