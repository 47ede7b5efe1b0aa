/*
 * Binds SignMemberActivity's views from the inflated layout and wires clicks on ivLeft and
 * no_find_tv to the activity's onClick through debouncing listeners. The constructor fills the
 * activity's view fields. unbind nulls them, detaches both listeners and clears target, so a
 * second unbind throws IllegalStateException.
 */
package com.elreza.groupphoto.settings.activity;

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

public class SignMemberActivity_ViewBinding<T extends SignMemberActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; a null value marks the binding as released.
   */
  protected T target;

  private View ivLeftView;

  private View noFindTvView;

  @UiThread
  public SignMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRv'", RecyclerView.class);
    target.memberProgress = Utils.findRequiredViewAsType(source, R.id.member_progress, "field 'memberProgress'", ProgressBar.class);
    // Kept as a plain View so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tvMiddle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.memberHeaderIv = Utils.findRequiredViewAsType(source, R.id.member_header_iv, "field 'memberHeaderIv'", ImageView.class);
    target.memberHeaderLayout = Utils.findRequiredViewAsType(source, R.id.member_header_layout, "field 'memberHeaderLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.no_find_tv, "field 'noFindTv' and method 'onClick'");
    target.noFindTv = Utils.castView(view, R.id.no_find_tv, "field 'noFindTv'", TextView.class);
    noFindTvView = view;
    view.setOnClickListener(new NoFindClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberRv = null;
    target.memberProgress = null;
    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.memberHeaderIv = null;
    target.memberHeaderLayout = null;
    target.noFindTv = null;

    // Removing the listeners drops the references that the views held to the activity through
    // them.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    noFindTvView.setOnClickListener(null);
    noFindTvView = null;

    this.target = null;
  }
}
