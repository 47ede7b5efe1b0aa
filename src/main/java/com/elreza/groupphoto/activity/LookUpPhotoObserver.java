/*
 * Subscriber for a photo download. Each ResponseBody emitted goes to saveDownloadedFile together
 * with the request type, URL and callback given at construction. An error hides the progress bar,
 * and completion does nothing, so on success hiding the bar is left to the save path and the
 * callback.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import com.elreza.groupphoto.utils.ImageLoadCallback;

import io.reactivex.subscribers.DisposableSubscriber;
import okhttp3.ResponseBody;

class LookUpPhotoObserver extends DisposableSubscriber<ResponseBody> {
    final LookUpPhotoActivity activity;
    final int requestType;
    final String url;
    final ImageLoadCallback callback;

    LookUpPhotoObserver(LookUpPhotoActivity activity, int requestType, String url, ImageLoadCallback callback) {
        this.activity = activity;
        this.requestType = requestType;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onNext(ResponseBody response) {
        activity.saveDownloadedFile(requestType, url, response, callback);
    }

    @Override
    public void onError(Throwable e) {
        activity.imageLoadingPb.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {

    }
}
