/*
 * Binds TabHostFragment's tabhostVp to the ViewPager with id R.id.tabhost_vp in the given root
 * view; the lookup fails if that view is missing or of another type, and unbind clears the field
 * again.
 */
package com.elreza.groupphoto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class TabHostFragment_ViewBinding<T extends TabHostFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabHostFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabhostVp = Utils.findRequiredViewAsType(source, R.id.tabhost_vp, "field 'tabhostVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabhostVp = null;

    this.target = null;
  }
}
