/*
 * Receives each downloaded response body from an RxJava stream and passes it to the FileDownloader
 * singleton with the stored index, path and callback, which pick where the file lands and report
 * the result. Stream errors go straight to the callback's onError.
 */
package com.elreza.groupphoto.utils;

class FileDownloadSubscriber extends io.reactivex.subscribers.DisposableSubscriber<okhttp3.ResponseBody> {
    final int index;
    final String path ;
    final CollectPhotoSyncTask owner;
    final ImageLoadCallback callback;
    FileDownloadSubscriber(CollectPhotoSyncTask owner, int index, String path,ImageLoadCallback callback) {
        this.owner = owner;
        this.index = index;
        this.path = path;
        this.callback=callback;
    }
    @Override
    public void onNext(okhttp3.ResponseBody body) {
        FileDownloader.getInstance().download(index, path, body,callback);
    }
    @Override
    public void onError(Throwable e) {
        callback.onError(e);
    }
    @Override
    public void onComplete() {
    }
}
