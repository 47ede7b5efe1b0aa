/*
 * Share-result callback for MemberTargetFragment whose cancel, complete and error methods all do
 * nothing, so the outcome of a share is ignored.
 */
package com.elreza.groupphoto.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class MemberShareListener implements IUiListener {

    final MemberTargetFragment fragment;

    MemberShareListener(MemberTargetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError error) {

    }
}
