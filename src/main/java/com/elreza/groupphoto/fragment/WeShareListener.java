/*
 * Share-result callback for WeFragment: cancel, completion and error all end by calling
 * syncMusicState, so music state is resynchronised whatever the outcome.
 */
package com.elreza.groupphoto.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class WeShareListener implements IUiListener {

    final WeFragment fragment;

    WeShareListener(WeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.syncMusicState();
    }

    @Override
    public void onComplete(Object response) {
        fragment.syncMusicState();
    }

    @Override
    public void onError(UiError error) {
        fragment.syncMusicState();
    }
}
