/*
 * Runs on the UI thread to store the returned gender code in the fragment and show the matching
 * label in the sex text view.
 */
package com.elreza.groupphoto.me.fragment;

class SexUpdateRunnable implements Runnable {
  final SexRequestCallback outer;
  final String result;

  SexUpdateRunnable(SexRequestCallback o, String result) {
    outer = o;
    this.result = result;
  }

  @Override
  public void run() {
    // "1" stands for male, anything else for female
    if (result.equals("1")) {
      outer.fragment.gender = 1;
    } else {
      outer.fragment.gender = 2;
    }
    outer.fragment.sexTv.setText(outer.fragment.gender == 1 ? "男" : "女");
  }
}
