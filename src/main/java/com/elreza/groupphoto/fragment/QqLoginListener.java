/*
 * Receives QQ login UI callbacks for the target fragment, and completion, error and cancel are all
 * accepted with no action.
 */
package com.elreza.groupphoto.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqLoginListener implements IUiListener {
  final TargetFragment fragment;

  QqLoginListener(TargetFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onComplete(Object response) {

  }

  @Override
  public void onError(UiError uiError) {

  }

  @Override
  public void onCancel() {

  }
}
