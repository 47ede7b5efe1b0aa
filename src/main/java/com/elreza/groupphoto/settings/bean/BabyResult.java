package com.elreza.groupphoto.settings.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of GET we/api/member/child: result "0" with the reason in message on failure, else the
 * children in data. The IModel checks report no error; callers read result themselves.
 */
public class BabyResult implements IModel {
    public String result;
    public String message;
    public List<BabyMember> data;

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
