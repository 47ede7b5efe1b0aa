/*
 * Connects the five views of SelectMemberActivity's layout to that activity's fields through
 * ButterKnife, and clears them again on unbind. The constructor runs on the UI thread after the
 * layout is set. unbind nulls the stored target, so it can be called only once.
 */
package com.elreza.groupphoto.settings.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.ClearIconEditText;

public class SelectMemberActivity_ViewBinding<T extends SelectMemberActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks this id or holds a view of another type. The quoted field
    // name is used in that error message.
    target.memberSearchEdt = Utils.findRequiredViewAsType(source, R.id.member_search_edt, "field 'memberSearchEdt'", ClearIconEditText.class);
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRv'", RecyclerView.class);
    target.memberAddtipsTv = Utils.findRequiredViewAsType(source, R.id.member_addtips_tv, "field 'memberAddtipsTv'", TextView.class);
    target.memberProgress = Utils.findRequiredViewAsType(source, R.id.member_progress, "field 'memberProgress'", ProgressBar.class);
    target.memberCancelTv = Utils.findRequiredViewAsType(source, R.id.member_cancel_tv, "field 'memberCancelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.memberSearchEdt = null;
    target.memberRv = null;
    target.memberAddtipsTv = null;
    target.memberProgress = null;
    target.memberCancelTv = null;

    // Releases the activity so this binding no longer holds it.
    this.target = null;
  }
}
