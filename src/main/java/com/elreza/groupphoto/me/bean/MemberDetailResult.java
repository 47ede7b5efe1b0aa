package com.elreza.groupphoto.me.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of GET we/api/member/detail: result 1 on success, the member in data. The IModel checks
 * report no error; callers read result themselves.
 */
public class MemberDetailResult implements IModel {
    public int result;
    public MemberDetail data;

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
