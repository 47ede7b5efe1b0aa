package com.elreza.groupphoto.login.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/shareMember and we/api/shareMember/update: result "1" on success, "0" with
 * the reason in message. The IModel checks report no error; callers read result themselves.
 */
public class AddShareMemberResponse implements IModel {
    public String result;
    public String message;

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
