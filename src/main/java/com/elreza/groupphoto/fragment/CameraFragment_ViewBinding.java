/*
 * Butter Knife view binding for CameraFragment: the constructor finds each required view in the
 * inflated layout, casts it, stores it in the fragment's matching field, and gives each clickable
 * view its own listener built with this binding and the fragment. It keeps its own references to
 * the clickable views so that unbind, called from the fragment's onDestroyView, can detach their
 * listeners and null every field.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  /**
   * Cleared by unbind and used to detect a second unbind call.
   */
  protected T target;

  private View closeIvView;

  private View flipIvView;

  private View recaptureIvView;

  private View recaptureTvView;

  private View captureIvView;

  private View uploadIvView;

  private View uploadTvView;

  /**
   * findRequiredView and castView throw if a view id is missing from the layout or has the wrong
   * type, so the layout must contain every one of these ids.
   */
  @UiThread
  public CameraFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", TextureView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'onViewClicked'");
    target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new CameraPrimaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.flip_iv, "field 'flipIv' and method 'onViewClicked'");
    target.flipIv = Utils.castView(view, R.id.flip_iv, "field 'flipIv'", ImageView.class);
    flipIvView = view;
    view.setOnClickListener(new CameraSecondaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.recapture_iv, "field 'recaptureIv' and method 'onViewClicked'");
    target.recaptureIv = Utils.castView(view, R.id.recapture_iv, "field 'recaptureIv'", ImageView.class);
    recaptureIvView = view;
    view.setOnClickListener(new CameraTertiaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.recapture_tv, "field 'recaptureTv' and method 'onViewClicked'");
    target.recaptureTv = Utils.castView(view, R.id.recapture_tv, "field 'recaptureTv'", TextView.class);
    recaptureTvView = view;
    view.setOnClickListener(new CameraQuaternaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.capture_iv, "field 'captureIv' and method 'onViewClicked'");
    target.captureIv = Utils.castView(view, R.id.capture_iv, "field 'captureIv'", ImageView.class);
    captureIvView = view;
    view.setOnClickListener(new CameraQuinaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.upload_iv, "field 'uploadIv' and method 'onViewClicked'");
    target.uploadIv = Utils.castView(view, R.id.upload_iv, "field 'uploadIv'", ImageView.class);
    uploadIvView = view;
    view.setOnClickListener(new CameraSenaryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.upload_tv, "field 'uploadTv' and method 'onViewClicked'");
    target.uploadTv = Utils.castView(view, R.id.upload_tv, "field 'uploadTv'", TextView.class);
    uploadTvView = view;
    view.setOnClickListener(new CameraSeptenaryClickListener(this, target));
    target.cameraCl = Utils.findRequiredViewAsType(source, R.id.camera_cl, "field 'cameraCl'", ConstraintLayout.class);
  }

  /**
   * Nulls the fragment's view fields before detaching the listeners and clearing target; a second
   * call throws IllegalStateException instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraView = null;
    target.closeIv = null;
    target.flipIv = null;
    target.recaptureIv = null;
    target.recaptureTv = null;
    target.captureIv = null;
    target.uploadIv = null;
    target.uploadTv = null;
    target.cameraCl = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    flipIvView.setOnClickListener(null);
    flipIvView = null;
    recaptureIvView.setOnClickListener(null);
    recaptureIvView = null;
    recaptureTvView.setOnClickListener(null);
    recaptureTvView = null;
    captureIvView.setOnClickListener(null);
    captureIvView = null;
    uploadIvView.setOnClickListener(null);
    uploadIvView = null;
    uploadTvView.setOnClickListener(null);
    uploadTvView = null;

    this.target = null;
  }
}
