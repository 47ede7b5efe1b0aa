package com.elreza.groupphoto.interact.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of POST we/api/groupPhoto/delete and we/api/groupPhotoRel/delete: result "1" on success.
 * The IModel checks report no error; callers read result themselves.
 */
public class DeletePhotoBeanResult implements IModel {
    public String result;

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
