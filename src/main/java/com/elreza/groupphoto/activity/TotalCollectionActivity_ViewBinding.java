/*
 * Butter Knife binding for TotalCollectionActivity. The constructor looks up each required view in
 * source by id and assigns it to the matching activity field, and wraps iv_left's click in a
 * debounced listener that calls onClick. unbind nulls those fields and removes the listener. The
 * constructor must run before the fields are used, and unbind may be called only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class TotalCollectionActivity_ViewBinding<T extends TotalCollectionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener the constructor set on it.
   */
  private View ivLeftView;

  @UiThread
  public TotalCollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source, so a layout
    // without iv_left fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debounced listener ignores further taps until the main thread re-enables clicks after
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.totalcollectionTipRl = Utils.findRequiredViewAsType(source, R.id.totalcollection_tip_rl, "field 'totalcollectionTipRl'", RelativeLayout.class);
    target.totalcollectionRecyclerview = Utils.findRequiredViewAsType(source, R.id.totalcollection_recyclerview, "field 'totalcollectionRecyclerview'", RecyclerView.class);
    target.totalcollectionRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.totalcollection_recyclerview_rl, "field 'totalcollectionRecyclerviewRl'", RelativeLayout.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.loginProgress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.tipsTv = null;
    target.totalcollectionTipRl = null;
    target.totalcollectionRecyclerview = null;
    target.totalcollectionRecyclerviewRl = null;
    target.loginProgress = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
