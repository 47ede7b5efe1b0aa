/*
 * Wires an EditMemberActivity's view fields and click handling to an inflated layout, and later
 * undoes that wiring. The constructor looks up each required view by resource id inside the source
 * view, casts it to the field's type and stores it on the target. For nine clickable views it also
 * keeps a private reference and attaches a debouncing listener that forwards the click to the
 * activity's onClick. Call unbind at most once after construction: it nulls every target field,
 * detaches the nine listeners and drops the target, and a second call throws
 * IllegalStateException.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class EditMemberActivity_ViewBinding<T extends EditMemberActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It stays non-null from construction until unbind, and
   * null is the marker that the bindings have been cleared.
   */
  protected T target;

  /**
   * Private copies of the clickable views. unbind nulls the target's fields before detaching
   * listeners, so these copies are the only handle left for removing each listener.
   */
  private View cameraView;

  private View areaView;

  private View backView;

  private View signatureView;

  private View sexView;

  private View ageView;

  private View starView;

  private View nameView;

  private View jobView;

  /**
   * Must run on the UI thread. A lookup throws as soon as a required id is missing from source or
   * has the wrong type, and the quoted description names the field or method in that error, so a
   * layout change can fail here before the activity uses any view.
   */
  @UiThread
  public EditMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views that are both a field and a click target are found once, then cast, so the same View
    // instance gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'mCameraIv' and method 'onClick'");
    target.mCameraIv = Utils.castView(view, R.id.iv_take_photo, "field 'mCameraIv'", ImageView.class);
    cameraView = view;
    // Each listener receives this binding and the target; a click reaches the target's onClick
    // together with the clicked view.
    view.setOnClickListener(new EditMemberCameraClickListener(this, target));
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.headRl = Utils.findRequiredViewAsType(source, R.id.rl_head_img, "field 'headRl'", RelativeLayout.class);
    target.memberHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_head_bg, "field 'memberHeaderLayout'", RelativeLayout.class);
    target.areaValTv = Utils.findRequiredViewAsType(source, R.id.tv_area_value, "field 'areaValTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area, "field 'areaRl' and method 'onClick'");
    target.areaRl = Utils.castView(view, R.id.rl_area, "field 'areaRl'", RelativeLayout.class);
    areaView = view;
    view.setOnClickListener(new EditMemberAreaClickListener(this, target));
    target.signatureIv = Utils.findRequiredViewAsType(source, R.id.iv_signture, "field 'signatureIv'", ImageView.class);
    target.nameIv = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'nameIv'", ImageView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'sexIv'", ImageView.class);
    target.areaIv = Utils.findRequiredViewAsType(source, R.id.iv_area_tag, "field 'areaIv'", ImageView.class);
    target.ageIv = Utils.findRequiredViewAsType(source, R.id.iv_age, "field 'ageIv'", ImageView.class);
    target.starIv = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'starIv'", ImageView.class);
    target.jobIv = Utils.findRequiredViewAsType(source, R.id.iv_job, "field 'jobIv'", ImageView.class);
    // The back arrow uses the same pattern and also ends in the activity's shared onClick, like
    // the other eight clickable views.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    backView = view;
    view.setOnClickListener(new EditMemberBackClickListener(this, target));
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mHeadIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_signture, "field 'signatureRl' and method 'onClick'");
    target.signatureRl = Utils.castView(view, R.id.rl_signture, "field 'signatureRl'", RelativeLayout.class);
    signatureView = view;
    view.setOnClickListener(new EditMemberSignatureClickListener(this, target));
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'signatureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'sexrl' and method 'onClick'");
    target.sexrl = Utils.castView(view, R.id.rl_sex, "field 'sexrl'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new EditMemberSexClickListener(this, target));
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "field 'ageRl' and method 'onClick'");
    target.ageRl = Utils.castView(view, R.id.rl_age, "field 'ageRl'", RelativeLayout.class);
    ageView = view;
    view.setOnClickListener(new EditMemberAgeClickListener(this, target));
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_star, "field 'starRl' and method 'onClick'");
    target.starRl = Utils.castView(view, R.id.rl_star, "field 'starRl'", RelativeLayout.class);
    starView = view;
    view.setOnClickListener(new EditMemberStarClickListener(this, target));
    target.starTv = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'starTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'nameRl' and method 'onClick'");
    target.nameRl = Utils.castView(view, R.id.rl_name, "field 'nameRl'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new EditMemberNameClickListener(this, target));
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_job, "field 'jobRl' and method 'onClick'");
    target.jobRl = Utils.castView(view, R.id.rl_job, "field 'jobRl'", RelativeLayout.class);
    jobView = view;
    view.setOnClickListener(new EditMemberJobClickListener(this, target));
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'jobTv'", TextView.class);
  }

  /**
   * Clears everything the constructor set. It is meant to run once, when the views are no longer
   * used.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the nulled
    // view copies below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields means it no longer holds on to the views after unbinding.
    target.mCameraIv = null;
    target.headRl = null;
    target.memberHeaderLayout = null;
    target.areaValTv = null;
    target.areaRl = null;
    target.signatureIv = null;
    target.nameIv = null;
    target.sexIv = null;
    target.areaIv = null;
    target.ageIv = null;
    target.starIv = null;
    target.jobIv = null;
    target.ivLeft = null;
    target.tvMiddle = null;
    target.mHeadIv = null;
    target.signatureRl = null;
    target.signatureTv = null;
    target.sexrl = null;
    target.sexTv = null;
    target.ageRl = null;
    target.ageTv = null;
    target.starRl = null;
    target.starTv = null;
    target.nameRl = null;
    target.nameTv = null;
    target.jobRl = null;
    target.jobTv = null;

    // Each listener is removed before its reference is dropped, so the view stops holding a
    // listener that points back at this binding and the activity.
    cameraView.setOnClickListener(null);
    cameraView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    backView.setOnClickListener(null);
    backView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    starView.setOnClickListener(null);
    starView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    jobView.setOnClickListener(null);
    jobView = null;

    // Cleared last, after all views are released; this is what makes the guard above trip on a
    // repeated call.
    this.target = null;
  }
}
