/*
 * Butter Knife binding for BabyAccountActivity. The constructor finds each view in source by id,
 * casts it, stores it in the activity's field, and wires the back icon, the right title text and
 * the add button to the activity's onClick. It keeps those three views so unbind can detach their
 * listeners, then clears every bound field and the target. Binding happens once after the layout
 * is set, and unbind may be called only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class BabyAccountActivity_ViewBinding<T extends BabyAccountActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;
  private View tvRightView;
  private View addBabyView;

  @UiThread
  public BabyAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, with the field and method
    // named in the message, so a missing view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops further clicks until a runnable it posts to the main thread
    // re-enables it. It then forwards the view to the activity's onClick, which switches on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are looked up and cast in a single call.
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyTipTv = Utils.findRequiredViewAsType(source, R.id.empty_tip_tv, "field 'emptyTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_baby_btn_tv, "field 'addBabyBtnTv' and method 'onClick'");
    target.addBabyBtnTv = Utils.castView(view, R.id.add_baby_btn_tv, "field 'addBabyBtnTv'", TextView.class);
    addBabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyBabyaccountRl = Utils.findRequiredViewAsType(source, R.id.empty_babyaccount_rl, "field 'emptyBabyaccountRl'", RelativeLayout.class);
    target.babyaccountRecyclerview = Utils.findRequiredViewAsType(source, R.id.babyaccount_recyclerview, "field 'babyaccountRecyclerview'", RecyclerView.class);
    target.babyaccountRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.babyaccount_recyclerview_rl, "field 'babyaccountRecyclerviewRl'", RelativeLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.emptyTipTv = null;
    target.addBabyBtnTv = null;
    target.emptyBabyaccountRl = null;
    target.babyaccountRecyclerview = null;
    target.babyaccountRecyclerviewRl = null;
    target.loginProgress = null;

    // Clearing the listeners drops the anonymous listener objects, which capture target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    addBabyView.setOnClickListener(null);
    addBabyView = null;

    this.target = null;
  }
}
