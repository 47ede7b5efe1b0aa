/*
 * Connects the five views of SelectCompanyActivity's layout to that activity's fields through
 * ButterKnife, and clears them again on unbind. The constructor runs on the UI thread once the
 * layout exists. unbind nulls the stored target, so it can succeed only once.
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

public class SelectCompanyActivity_ViewBinding<T extends SelectCompanyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCompanyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view has another type. The
    // quoted field name appears in that error message.
    target.companySearchEdt = Utils.findRequiredViewAsType(source, R.id.company_search_edt, "field 'companySearchEdt'", ClearIconEditText.class);
    target.companyRv = Utils.findRequiredViewAsType(source, R.id.company_rv, "field 'companyRv'", RecyclerView.class);
    target.companyAddtipsTv = Utils.findRequiredViewAsType(source, R.id.company_addtips_tv, "field 'companyAddtipsTv'", TextView.class);
    target.companyProgress = Utils.findRequiredViewAsType(source, R.id.company_progress, "field 'companyProgress'", ProgressBar.class);
    target.companyCancelTv = Utils.findRequiredViewAsType(source, R.id.company_cancel_tv, "field 'companyCancelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.companySearchEdt = null;
    target.companyRv = null;
    target.companyAddtipsTv = null;
    target.companyProgress = null;
    target.companyCancelTv = null;

    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;
  }
}
