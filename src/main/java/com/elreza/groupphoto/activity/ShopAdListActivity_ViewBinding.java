/*
 * Fills ShopAdListActivity's bound view fields from an inflated layout and attaches click
 * listeners to the back arrow and the add-baby button, then reverses this in unbind. Each lookup
 * throws if its id is missing from source or has another widget type. Only the two clickable views
 * are also kept in private fields, because unbind needs them to remove the listeners after the
 * target's fields are nulled. A second unbind throws because target is cleared last.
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

public class ShopAdListActivity_ViewBinding<T extends ShopAdListActivity> implements Unbinder {
  protected T target;

  /**
   * These references exist only so unbind can detach the listeners.
   */
  private View ivLeftView;

  private View adBabyBtnTvView;

  @UiThread
  public ShopAdListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new ShopAdListIvLeftClickListener(this, target));
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.adRecyclerview = Utils.findRequiredViewAsType(source, R.id.ad_recyclerview, "field 'adRecyclerview'", RecyclerView.class);
    target.adRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.ad_recyclerview_rl, "field 'adRecyclerviewRl'", RelativeLayout.class);
    // bottomVv is declared as a plain View, so it needs no cast and uses findRequiredView
    // directly.
    target.bottomVv = Utils.findRequiredView(source, R.id.bottomVv, "field 'bottomVv'");
    target.emptyTip1 = Utils.findRequiredViewAsType(source, R.id.empty_tip1, "field 'emptyTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_baby_btn_tv, "field 'adBabyBtnTv' and method 'onClick'");
    target.adBabyBtnTv = Utils.castView(view, R.id.ad_baby_btn_tv, "field 'adBabyBtnTv'", TextView.class);
    adBabyBtnTvView = view;
    // The description string names onClick as the handler for both clickable views.
    view.setOnClickListener(new ShopAdListBabyBtnClickListener(this, target));
    target.adEmptyRl = Utils.findRequiredViewAsType(source, R.id.ad_empty_rl, "field 'adEmptyRl'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.adRecyclerview = null;
    target.adRecyclerviewRl = null;
    target.bottomVv = null;
    target.emptyTip1 = null;
    target.adBabyBtnTv = null;
    target.adEmptyRl = null;
    target.loadingProgress = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    adBabyBtnTvView.setOnClickListener(null);
    adBabyBtnTvView = null;

    this.target = null;
  }
}
