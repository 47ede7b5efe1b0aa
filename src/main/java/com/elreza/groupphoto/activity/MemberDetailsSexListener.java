/*
 * Receives the chosen sex as a string, stores it on MemberDetailsActivity as 1 or 2, and shows the
 * matching label.
 */
package com.elreza.groupphoto.activity;

import com.elreza.groupphoto.OnResultListener;

class MemberDetailsSexListener implements OnResultListener {
  final MemberDetailsActivity activity;

  MemberDetailsSexListener(MemberDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(String data) {
    // equals is called on data, so data must not be null. Any value other than "1", for example
    // "2" or "0", becomes 2.
    if (data.equals("1")) {
      this.activity.sex = 1;
    } else {
      this.activity.sex = 2;
    }
    // The label is chosen from the stored code, not from data, so it always matches sex.
    this.activity.sexTv.setText(this.activity.sex == 1 ? "男" : "女");
  }

  @Override
  public void onError(String msg) {
  }
}
