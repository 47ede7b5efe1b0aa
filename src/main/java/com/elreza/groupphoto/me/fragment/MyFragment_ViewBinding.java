/*
 * Butter Knife view binding for MyFragment: the constructor finds each required view under the
 * source view and assigns it to the fragment's matching field. For the eight clickable rows and
 * icons it also keeps the view privately and attaches a debounced listener that calls the
 * fragment's onClick. unbind reverses this: it nulls every injected field, detaches and forgets
 * each listener view, then clears target. The fragment's view fields are usable only between
 * construction and unbind, and unbind can succeed only once per binding.
 */
package com.elreza.groupphoto.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each of these eight fields keeps a clickable view so unbind can remove its listener; the
   * fragment's own field for that view is cleared separately.
   */
  private View settingsView;

  private View cameraView;

  private View signatureView;

  private View sexView;

  private View ageView;

  private View starView;

  private View nameView;

  private View jobView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Clickable views are fetched untyped first so the same view can be cast into the fragment
    // field, stored for unbind and given its listener.
    View view;
    // The description string only feeds the error message raised when the view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_my_settings, "field 'mSettingsIv' and method 'onClick'");
    target.mSettingsIv = Utils.castView(view, R.id.iv_my_settings, "field 'mSettingsIv'", ImageView.class);
    settingsView = view;
    view.setOnClickListener(new SettingsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mCameraIv' and method 'onClick'");
    target.mCameraIv = Utils.castView(view, R.id.iv_camera, "field 'mCameraIv'", ImageView.class);
    cameraView = view;
    view.setOnClickListener(new CameraClickListener(this, target));
    // Display-only views are found and cast in one call and get neither a listener nor a private
    // reference.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'mHeadIv'", ImageView.class);
    target.mAddDaysTv = Utils.findRequiredViewAsType(source, R.id.add_days, "field 'mAddDaysTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.signature_rl, "field 'signatureRl' and method 'onClick'");
    target.signatureRl = Utils.castView(view, R.id.signature_rl, "field 'signatureRl'", RelativeLayout.class);
    signatureView = view;
    view.setOnClickListener(new SignatureClickListener(this, target));
    target.signatureTv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signatureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_rl, "field 'sexrl' and method 'onClick'");
    target.sexrl = Utils.castView(view, R.id.sex_rl, "field 'sexrl'", RelativeLayout.class);
    sexView = view;
    view.setOnClickListener(new SexClickListener(this, target));
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.age_rl, "field 'ageRl' and method 'onClick'");
    target.ageRl = Utils.castView(view, R.id.age_rl, "field 'ageRl'", RelativeLayout.class);
    ageView = view;
    view.setOnClickListener(new AgeClickListener(this, target));
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.star_rl, "field 'starRl' and method 'onClick'");
    target.starRl = Utils.castView(view, R.id.star_rl, "field 'starRl'", RelativeLayout.class);
    starView = view;
    view.setOnClickListener(new StarClickListener(this, target));
    target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.name_rl, "field 'nameRl' and method 'onClick'");
    target.nameRl = Utils.castView(view, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new NameClickListener(this, target));
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.job_rl, "field 'jobRl' and method 'onClick'");
    target.jobRl = Utils.castView(view, R.id.job_rl, "field 'jobRl'", RelativeLayout.class);
    jobView = view;
    view.setOnClickListener(new JobClickListener(this, target));
    target.jobTv = Utils.findRequiredViewAsType(source, R.id.job_tv, "field 'jobTv'", TextView.class);
    target.membernameTv = Utils.findRequiredViewAsType(source, R.id.name, "field 'membernameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the already nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields stops it from holding these views after unbind.
    target.mSettingsIv = null;
    target.mCameraIv = null;
    target.mHeadIv = null;
    target.mAddDaysTv = null;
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
    target.membernameTv = null;

    // Removing each listener breaks the link from the view back to the fragment and this binding,
    // which every listener holds.
    settingsView.setOnClickListener(null);
    settingsView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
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

    // Cleared last, so the check at the top rejects any later unbind.
    this.target = null;
  }
}
