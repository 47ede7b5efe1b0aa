package com.elreza.groupphoto;

import cn.droidlover.xdroidmvp.net.NetError;

import com.elreza.groupphoto.find.bean.GetCollectPhotoBeanResult;
import com.elreza.groupphoto.find.bean.GetUploadPhotoBeanResult;

/**
 * The view SyncPresenter reports to: SyncFragment, and RecoveryActivity, the older recovery screen.
 */
public interface SyncView {
    void onCollectResult(GetCollectPhotoBeanResult result);

    void onCollectRequestError(NetError e);

    void onUploadResult(GetUploadPhotoBeanResult result);

    void onUploadRequestError(NetError e);
}
