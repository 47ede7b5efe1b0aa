/*
 * Shows a captured image in a cropping view so the user can submit the crop or discard the
 * capture. launch packs the image path, a back flag and an angle into a "data" bundle, and
 * initData reads that bundle back. Image loading and crop saving each run as a task posted to the
 * UI thread. Leaving by the back key or the back icon deletes the image file.
 */
package com.elreza.groupphoto.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.elreza.groupphoto.R;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

public class RecaptureActivity extends XActivity {
  /**
   * Taken from the "angle" extra; initData falls back to 90 when the bundle has no such key.
   */
  int angle;

  private boolean isBack;

  String imagePath;

  @BindView(R.id.iv_crop)
  CropImageView ivCrop;

  @BindView(R.id.submit_btn)
  Button submitBtn;

  private void backEvent() {
    // The capture is deleted only if it still exists; the screen is finished either way.
    File imageFile = new File(this.imagePath);
    if (imageFile.exists()) {
      imageFile.delete();
    }

    this.finish();
  }

  /**
   * These keys must match the ones initData reads from the "data" bundle.
   */
  public static void launch(Activity activity, String imagePath, boolean isBack, int angle) {
    Bundle bundle = new Bundle();
    bundle.putString("img", imagePath);
    bundle.putBoolean("isback", isBack);
    bundle.putInt("angle", angle);
    Router.newIntent(activity)
        .to(RecaptureActivity.class)
        .putBundle("data", bundle)
        .launch();
  }

  private void submitEvent() {
    this.runOnUiThread(new RecaptureSaveCropTask(this));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_recapture;
  }

  @Override
  public void initData(Bundle bundle) {
    Bundle data = this.getIntent().getBundleExtra("data");
    this.imagePath = data.getString("img");
    this.isBack = data.getBoolean("isback");
    // An empty or null path finishes the activity; the load task is still posted afterwards.
    this.angle = data.getInt("angle", 90);
    if (TextUtils.isEmpty(this.imagePath)) {
      this.finish();
    }

    this.runOnUiThread(new RecaptureLoadImageTask(this));
  }

  @Override
  public Object newP() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // translucent status bar
      WindowManager.LayoutParams attributes = this.getWindow()
          .getAttributes();
      attributes.flags |= 67108864;
    }

    // The activity has no presenter; newP only adjusts window flags here.
    return null;
  }

  @Override
  public void onBackPressed() {
    // super finishes the activity first, and backEvent still deletes the file afterwards.
    super.onBackPressed();
    this.backEvent();
  }

  @OnClick({R.id.iv_back, R.id.submit_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        this.backEvent();
        return;

      case R.id.submit_btn:
        // Submit falls through to an empty default, so nothing else runs after submitEvent.
        this.submitEvent();
        default:
    }
  }
}
