/*
 * Receives the result of a gender request and hands it to a SexUpdateRunnable posted on the UI
 * thread, where the text view can be changed.
 */
package com.elreza.groupphoto.me.fragment;

import com.elreza.groupphoto.OnResultListener;

class SexRequestCallback implements OnResultListener {
  final MyFragment fragment;

  SexRequestCallback(MyFragment ref) {
    fragment = ref;
  }

  @Override
  public void onSuccess(String result) {
    // A null activity means the fragment is detached, so the result is dropped.
    if (fragment.getActivity() != null) {
      fragment.getActivity().runOnUiThread(new SexUpdateRunnable(this, result));
    }
  }

  @Override
  public void onError(String message) {

  }
}
