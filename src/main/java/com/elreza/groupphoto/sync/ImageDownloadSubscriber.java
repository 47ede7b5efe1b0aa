/*
 * Takes each response body for one PhotoSyncTask download and passes it, with its index and target
 * path, to the shared FileDownloader, which writes it and reports through the callback. A stream
 * error goes straight to that callback, and completion does nothing further.
 */
package com.elreza.groupphoto.sync;

import com.elreza.groupphoto.utils.FileDownloader;
import com.elreza.groupphoto.utils.ImageLoadCallback;

class ImageDownloadSubscriber extends io.reactivex.subscribers.DisposableSubscriber<okhttp3.ResponseBody> {
    final int index;
    final String path ;
    final PhotoSyncTask owner;
    final ImageLoadCallback callback;
    ImageDownloadSubscriber(PhotoSyncTask owner, int index, String path,ImageLoadCallback callback) {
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
