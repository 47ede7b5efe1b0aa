/*
 * Reports a download's result: the saved local and remote paths, or the error.
 */
package com.elreza.groupphoto.utils;

public abstract class ImageLoadCallback {
    public abstract void onSuccess(String localPath, String remotePath);

    public abstract void onError(Throwable e);
}
