package com.elreza.groupphoto.interact.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of GET we/api/comment: one page of comments in data. The IModel checks report no error.
 */
public class CommentBeanResult implements IModel {
    public List<CommentListInfo> data;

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
