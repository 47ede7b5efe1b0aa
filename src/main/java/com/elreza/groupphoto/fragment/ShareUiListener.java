/*
 * Tencent share callback that calls the fragment's updatePlaybackState on each outcome (cancel,
 * completion or error) and ignores the result and error objects.
 */
package com.elreza.groupphoto.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
    final MemberWeFragment fragment;

    ShareUiListener(MemberWeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.updatePlaybackState();
    }

    @Override
    public void onComplete(Object o) {
        fragment.updatePlaybackState();
    }

    @Override
    public void onError(UiError e) {
        fragment.updatePlaybackState();
    }
}
