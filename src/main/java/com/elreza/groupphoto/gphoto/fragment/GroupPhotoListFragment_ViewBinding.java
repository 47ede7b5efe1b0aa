/*
 * Connects GroupPhotoListFragment's view fields to views found by id under a given root and routes
 * clicks on three of them to listener objects. The constructor looks up each field's view through
 * ButterKnife's Utils, which fails if an id is absent or has the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears every field, removes those
 * listeners and drops the target, and it can succeed only once.
 */
package com.elreza.groupphoto.gphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class GroupPhotoListFragment_ViewBinding<T extends GroupPhotoListFragment> implements Unbinder {
  protected T target;

  private View ivRightView;

  private View chooseGroupView;

  private View uploadPicView;

  @UiThread
  public GroupPhotoListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Writing the fragment's fields directly works because they are package-private and this class
    // shares their package.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    // The description names both the field and the onClick method, so a failed lookup reports
    // both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Kept so unbind can remove the click listener attached just after.
    ivRightView = view;
    view.setOnClickListener(new GroupPhotoListBindingClickA(this, target));
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.emptyPic1Iv = Utils.findRequiredViewAsType(source, R.id.empty_pic_1_iv, "field 'emptyPic1Iv'", ImageView.class);
    target.emptyPic2Iv = Utils.findRequiredViewAsType(source, R.id.empty_pic_2_iv, "field 'emptyPic2Iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_groupphoto_rl, "field 'chooseGroupphotoRl' and method 'onClick'");
    target.chooseGroupphotoRl = Utils.castView(view, R.id.choose_groupphoto_rl, "field 'chooseGroupphotoRl'", RelativeLayout.class);
    chooseGroupView = view;
    view.setOnClickListener(new GroupPhotoListBindingClickB(this, target));
    target.emptyGuideRl = Utils.findRequiredViewAsType(source, R.id.empty_guide_rl, "field 'emptyGuideRl'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upload_pic_iv, "field 'uploadPicIv' and method 'onClick'");
    target.uploadPicIv = Utils.castView(view, R.id.upload_pic_iv, "field 'uploadPicIv'", ImageView.class);
    uploadPicView = view;
    view.setOnClickListener(new GroupPhotoListBindingClickC(this, target));
    target.recyclerviewRl = Utils.findRequiredViewAsType(source, R.id.recyclerview_rl, "field 'recyclerviewRl'", RelativeLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.emptyPic1Iv = null;
    target.emptyPic2Iv = null;
    target.chooseGroupphotoRl = null;
    target.emptyGuideRl = null;
    target.mRecyclerView = null;
    target.uploadPicIv = null;
    target.recyclerviewRl = null;
    target.loginProgress = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // listener objects built with this binding and the fragment.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    chooseGroupView.setOnClickListener(null);
    chooseGroupView = null;
    uploadPicView.setOnClickListener(null);
    uploadPicView = null;

    // Clearing target last is what makes the check above reject a repeated unbind.
    this.target = null;
  }
}
