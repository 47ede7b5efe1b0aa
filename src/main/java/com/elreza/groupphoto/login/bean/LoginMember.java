package com.elreza.groupphoto.login.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/member/regLogin: result "0" with the reason in message on failure, else the
 * member in data. The IModel checks report no error; callers read result themselves.
 */
public class LoginMember implements IModel {
    public String result;
    public String message;
    public LoginMemberResult data;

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
