/*
 * Three-step tutorial screen. Each tap on the root layout advances stepIndex: the first two taps
 * swap the guide image, and the third saves weGuide as true and finishes with RESULT_OK. Back also
 * saves the flag but sets no result, so the caller gets the default cancel.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.elreza.groupphoto.R;

public class WeGuideActivity extends Activity implements View.OnClickListener {

  private RelativeLayout guideLayout;

  private ImageView guideImage;

  /**
   * Taps handled so far. It starts at 0 and stays between 0 and 2, because the tap after 2
   * finishes the screen.
   */
  private int stepIndex;

  private void initViews() {
    this.guideLayout = ((RelativeLayout) findViewById(R.id.guide_we_rl));
    this.guideImage = ((ImageView) findViewById(R.id.guide_ig));
    this.guideLayout.setOnClickListener(this);
  }

  public void onBackPressed() {
      super.onBackPressed();
      SharedPref.getInstance(this).putBoolean("weGuide", true);
  }

  public void onClick(View v) {
    switch (v.getId()) {
      // Only guide_we_rl is registered with this listener, so any other id just returns.
      default:
        return;
      case R.id.guide_we_rl:
        if (this.stepIndex == 0) {
          this.guideImage.setImageResource(R.mipmap.photo_gide_02);
          this.stepIndex += 1;
          return;
        }


        if (this.stepIndex == 1) {
          this.guideImage.setImageResource(R.mipmap.nopic_gide);
          this.stepIndex += 1;
          return;
        }


        SharedPref.getInstance(this).putBoolean("weGuide", true);
        setResult(Activity.RESULT_OK,new Intent());
        finish();
        return;
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.guide_we_activity);
    // initViews must follow setContentView, because findViewById needs the inflated layout.
    initViews();
  }
}
