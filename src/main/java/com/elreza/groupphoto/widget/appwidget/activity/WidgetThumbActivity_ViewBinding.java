/*
 * Looks up each required view in the given root by id and stores it on the target activity,
 * failing with the quoted field description when a view is absent or of the wrong type. The right
 * text view and the left image view also get click listeners that forward to the target's onClick.
 * unbind() clears every field and both listeners, and may run only once.
 */
package com.elreza.groupphoto.widget.appwidget.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

/**
 * Binds the @BindView fields of WidgetThumbActivity (found by ButterKnife.bind in XActivity) and
 * routes the back and confirm clicks to its onClick.
 */
public class WidgetThumbActivity_ViewBinding<T extends WidgetThumbActivity> implements Unbinder {
  protected T target;

  /**
   * Both click views are kept only so unbind can detach their listeners.
   */
  private View ivLeftView;

  private View tvRightView;

  @UiThread
  public WidgetThumbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    // Found as a plain View first so the same reference can both be cast into the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.categoryButton = Utils.findRequiredViewAsType(source, R.id.category_button, "field 'categoryButton'", Button.class);
    target.popupAnchorView = Utils.findRequiredViewAsType(source, R.id.popup_anchor_view, "field 'popupAnchorView'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.tipsTv = null;
    target.recyclerview = null;
    target.categoryButton = null;
    target.popupAnchorView = null;
    target.loadingProgress = null;

    // Removing the listeners drops the anonymous classes' hold on the target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    // Nulled last, once every field and listener has been cleared.
    this.target = null;
  }
}
