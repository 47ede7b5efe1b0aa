/*
 * Subscriber for one download response. Each body received goes to FileDownloader with the page,
 * picPath and callback. Errors and completion are ignored here, so a failed request never reaches
 * the callback.
 */
package com.elreza.groupphoto.fragment;

import com.elreza.groupphoto.utils.FileDownloader;
import com.elreza.groupphoto.utils.ImageLoadCallback;

class UploadObserver extends io.reactivex.subscribers.DisposableSubscriber<okhttp3.ResponseBody> {

    final TargetFragment fragment;
    final int page;
    final String picPath;
    final ImageLoadCallback callback;

    UploadObserver(TargetFragment fragment, int page, String picPath, ImageLoadCallback callback) {
        this.fragment = fragment;
        this.page = page;
        this.picPath = picPath;
        this.callback = callback;
    }

    @Override
    public void onNext(okhttp3.ResponseBody body) {
        FileDownloader.getInstance().download(page, picPath, body, callback);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
