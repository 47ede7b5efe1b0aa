/*
 * Connects the search box, grid, tip text, progress bar and title bar views of
 * SelectShareMemberActivity's layout to that activity's fields through ButterKnife. unbind sets
 * all nine fields back to null. The constructor runs on the UI thread after the layout is set.
 * unbind clears the stored target, so a second call throws.
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.ClearIconEditText;

public class SelectShareMemberActivity_ViewBinding<T extends SelectShareMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectShareMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each typed lookup throws when source has no view with this id or the view is of another
    // type. The quoted field name appears in that error.
    target.memberSearchEdt = Utils.findRequiredViewAsType(source, R.id.member_search_edt, "field 'memberSearchEdt'", ClearIconEditText.class);
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRv'", RecyclerView.class);
    target.memberAddtipsTv = Utils.findRequiredViewAsType(source, R.id.member_addtips_tv, "field 'memberAddtipsTv'", TextView.class);
    target.memberProgress = Utils.findRequiredViewAsType(source, R.id.member_progress, "field 'memberProgress'", ProgressBar.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // bottomVv is declared as a plain View, so this lookup checks only that the id is present and
    // applies no type check.
    target.bottomVv = Utils.findRequiredView(source, R.id.bottom_vv, "field 'bottomVv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated unbind, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberSearchEdt = null;
    target.memberRv = null;
    target.memberAddtipsTv = null;
    target.memberProgress = null;
    target.ivLeft = null;
    target.tvMiddle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.bottomVv = null;

    // Releasing the target lets the activity be collected independently of this binding.
    this.target = null;
  }
}
