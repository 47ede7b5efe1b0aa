package com.elreza.groupphoto.find.bean;

import cn.droidlover.xdroidmvp.net.IModel;

import java.util.List;

/**
 * Reply of POST we/api/collect/recover: result "1" on success, the collected photos in data. The
 * IModel checks report no error; callers read result themselves.
 */
public class GetCollectPhotoBeanResult implements IModel {
    public String result;
    public List<CollectPhotoBean> data;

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
