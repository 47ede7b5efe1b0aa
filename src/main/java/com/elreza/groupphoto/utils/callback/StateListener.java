/*
 * Receives int progress, a local-face-exists success flag, and completion.
 */
package com.elreza.groupphoto.utils.callback;

public interface StateListener {
    void onProgress(int progress);

    void onSuccess(boolean isLocalFaceExist);

    void onComplete();
}
