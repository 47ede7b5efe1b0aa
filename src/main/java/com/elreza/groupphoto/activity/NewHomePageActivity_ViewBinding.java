/*
 * Binds the activity's pager field from the layout when constructed, and clears it again on
 * unbind. The target must be a NewHomePageActivity or a subclass of it.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;
import com.elreza.groupphoto.widget.HomepageViewpager;

public class NewHomePageActivity_ViewBinding<T extends NewHomePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewHomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout has no homepage_viewpager view or if that view is not a
    // HomepageViewpager.
    target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.homepage_viewpager, "field 'fragmentVp'", HomepageViewpager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentVp = null;

    this.target = null;
  }
}
