/*
 * Butter Knife binding that fills NewMemberDetailsActivity's view fields from a source view. It
 * looks up each required id, casts the view into the matching field, and attaches click listeners
 * to iv_left and settingIv. The two clickable views are also kept in private fields so unbind can
 * detach their listeners. unbind then nulls every field and the target, and calling it a second
 * time throws.
 */
package com.elreza.groupphoto.activity;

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

public class NewMemberDetailsActivity_ViewBinding<T extends NewMemberDetailsActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;
  private View settingView;

  @UiThread
  public NewMemberDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the id, and the description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new NewMemberDetailsClickListener1(this, target));
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingIv, "field 'settingIv' and method 'onClick'");
    target.settingIv = Utils.castView(view, R.id.settingIv, "field 'settingIv'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new NewMemberDetailsClickListener2(this, target));
    target.titleTopRl = Utils.findRequiredViewAsType(source, R.id.title_top_rl, "field 'titleTopRl'", RelativeLayout.class);
    target.groupphotoRecyclerview = Utils.findRequiredViewAsType(source, R.id.groupphotoRecyclerview, "field 'groupphotoRecyclerview'", RecyclerView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @CallSuper
  @Override
  //Using unbind method to unbind fields and views
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a repeated
    // unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.settingIv = null;
    target.titleTopRl = null;
    target.groupphotoRecyclerview = null;
    target.loadingProgress = null;
    target.emptyTv = null;

    // Listeners are removed through the kept view references, because the target's fields were
    // already nulled above.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    this.target = null;
  }
}
