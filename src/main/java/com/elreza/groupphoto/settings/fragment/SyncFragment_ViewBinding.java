/*
 * Connects SyncFragment's annotated view fields and its start-button click to an inflated layout,
 * and detaches them again in unbind. The constructor looks up each id in source and keeps the
 * start button so unbind can remove its listener. unbind nulls every view field and the target, so
 * a second unbind throws.
 */
package com.elreza.groupphoto.settings.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.utils.RoundProgressBar;

public class SyncFragment_ViewBinding<T extends SyncFragment> implements Unbinder {
  protected T target;

  private View startBtnView;

  @UiThread
  public SyncFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.initialIv = Utils.findRequiredViewAsType(source, R.id.initial_iv, "field 'initialIv'", ImageView.class);
    target.progressbarIv = Utils.findRequiredViewAsType(source, R.id.progressbar_iv, "field 'progressbarIv'", RoundProgressBar.class);
    target.initialStateRl = Utils.findRequiredViewAsType(source, R.id.initial_state_rl, "field 'initialStateRl'", RelativeLayout.class);
    target.initialTv = Utils.findRequiredViewAsType(source, R.id.initial_tv, "field 'initialTv'", TextView.class);
    target.middleDataRl = Utils.findRequiredViewAsType(source, R.id.middle_data_rl, "field 'middleDataRl'", RelativeLayout.class);
    // Looked up and cast in two steps because this one view backs both a field and a click method,
    // and the description names both.
    view = Utils.findRequiredView(source, R.id.start_btn_tv, "field 'startBtnTv' and method 'onViewClicked'");
    target.startBtnTv = Utils.castView(view, R.id.start_btn_tv, "field 'startBtnTv'", TextView.class);
    startBtnView = view;
    // StartClickListener routes debounced clicks to target.onViewClicked.
    view.setOnClickListener(new StartClickListener(this, target));
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.initialIv = null;
    target.progressbarIv = null;
    target.initialStateRl = null;
    target.initialTv = null;
    target.middleDataRl = null;
    target.startBtnTv = null;
    target.loginProgress = null;

    // Removing the listener releases StartClickListener, and with it its references to the
    // fragment and this binding.
    startBtnView.setOnClickListener(null);
    startBtnView = null;

    this.target = null;
  }
}
