/*
 * Binds AdListActivity's views by id in the constructor and clears them again in unbind. The back
 * arrow and the add-child button each get a delegate object (AdListClickDelegate,
 * AdListTapDelegate) that receives clicks for the activity, and both views are kept in fields so
 * unbind can remove those listeners. unbind may run only once: a second call finds target null and
 * throws IllegalStateException.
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

public class AdListActivity_ViewBinding<T extends AdListActivity> implements Unbinder {
  protected T target;

  private View ivLeftView;

  private View adBabyBtnTvView;

  @UiThread
  public AdListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the layout lacks the id, so a
    // missing or renamed view fails at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new AdListClickDelegate(this, target));
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.adRecyclerview = Utils.findRequiredViewAsType(source, R.id.ad_recyclerview, "field 'adRecyclerview'", RecyclerView.class);
    target.adRecyclerviewRl = Utils.findRequiredViewAsType(source, R.id.ad_recyclerview_rl, "field 'adRecyclerviewRl'", RelativeLayout.class);
    target.bottomVv = Utils.findRequiredView(source, R.id.bottom_vv, "field 'bottomVv'");
    target.emptyTip1 = Utils.findRequiredViewAsType(source, R.id.empty_tip1, "field 'emptyTip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ad_baby_btn_tv, "field 'adBabyBtnTv' and method 'onClick'");
    target.adBabyBtnTv = Utils.castView(view, R.id.ad_baby_btn_tv, "field 'adBabyBtnTv'", TextView.class);
    adBabyBtnTvView = view;
    view.setOnClickListener(new AdListTapDelegate(this, target));
    target.adEmptyRl = Utils.findRequiredViewAsType(source, R.id.ad_empty_rl, "field 'adEmptyRl'", RelativeLayout.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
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

    // Listeners are removed before the references are dropped, so the views no longer hold
    // delegates that point back to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    adBabyBtnTvView.setOnClickListener(null);
    adBabyBtnTvView = null;

    this.target = null;
  }
}
