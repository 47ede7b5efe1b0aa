/*
 * Connects a download started by UploadManager.download to FileDownloader. It carries the target
 * file name and a type code from that call to each emitted response body.
 */
package com.elreza.groupphoto.utils;

/**
 * Hands each response to FileDownloader; onComplete does nothing, and onError passes the failure
 * to callback.onError.
 */
class DownloadObserver extends io.reactivex.subscribers.DisposableSubscriber<okhttp3.ResponseBody> {
    final ImageLoadCallback callback;
    final UploadManager owner;

    final String localPath;

    /**
     * Passed through unchanged. UploadManager uses 0 for a group photo, 1 for a feature image and
     * 3 for a member picture.
     */
    final int type;

    DownloadObserver(UploadManager owner, int type, String localPath, ImageLoadCallback callback) {
        this.owner = owner;
        this.type = type;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }

    @Override
    public void onNext(okhttp3.ResponseBody response) {
        FileDownloader.getInstance().download(type, localPath, response, callback);
    }
}
