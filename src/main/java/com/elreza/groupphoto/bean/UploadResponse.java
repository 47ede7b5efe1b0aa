package com.elreza.groupphoto.bean;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * Reply of the upload and update calls: result "1" on success, message, and in data the server
 * path of an uploaded file. The IModel checks report no error; callers read result themselves.
 */
public class UploadResponse implements IModel {
    public String result;
    public String message;
    public Object data;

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
