package com.elreza.groupphoto.settings.bean;

import cn.droidlover.xdroidmvp.net.IModel;
import com.elreza.groupphoto.bean.MemberShareRel;

import java.util.List;

/**
 * Reply of GET we/api/shareMember/self: result "0" with the reason in message on failure, else my
 * shares in data. The IModel checks report no error; callers read result themselves.
 */
public class ShareMemberResult implements IModel {
    public String result;
    public String message;
    public List<MemberShareRel> data;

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
