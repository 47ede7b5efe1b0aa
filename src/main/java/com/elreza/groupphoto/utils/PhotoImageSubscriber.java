/*
 * Receives the HTTP body of a group photo download and hands it, with type code and file name, to
 * the shared FileDownloader, which reports to the callback. onError and onComplete take no action,
 * so failures fire no callback.
 */
package com.elreza.groupphoto.utils;

class PhotoImageSubscriber extends io.reactivex.subscribers.DisposableSubscriber<okhttp3.ResponseBody> {
    final int type;
    final String localPath;
    final ImageLoadCallback callback;
    final PhotoImageDownloader outer;

    PhotoImageSubscriber(PhotoImageDownloader outer, int type, String localPath, ImageLoadCallback callback) {
        this.outer = outer;
        this.type = type;
        this.localPath = localPath;
        this.callback = callback;
    }

    @Override
    public void onNext(okhttp3.ResponseBody response) {
        FileDownloader.getInstance().download(type, localPath, response, callback);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }
}
