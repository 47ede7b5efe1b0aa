/*
 * Takes each downloaded response body from an RxJava stream and passes it to FileDownloader along
 * with the stored type, uuid and callback. onError and onComplete are empty, so a failed request
 * reaches no callback from here.
 */
package com.elreza.groupphoto.fragment;

import com.elreza.groupphoto.utils.FileDownloader;
import com.elreza.groupphoto.utils.ImageLoadCallback;

class UploadSubscriber extends io.reactivex.subscribers.DisposableSubscriber<okhttp3.ResponseBody> {
    final MemberTargetFragment fragment;
    final int type;
    final String uuid;
    final ImageLoadCallback callback;

    UploadSubscriber(MemberTargetFragment fragment, int type, String uuid, ImageLoadCallback callback) {
        this.fragment = fragment;
        this.type = type;
        this.uuid = uuid;
        this.callback = callback;
    }

    @Override
    public void onNext(okhttp3.ResponseBody response) {
        FileDownloader.getInstance().download(type, uuid, response, callback);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
