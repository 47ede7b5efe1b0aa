/*
 * Binds MemberHomePageActivity's tabhost_vp ViewPager into its tabhostVp field at construction,
 * and nulls that field on unbind. ButterKnife throws if the view is missing or is not a ViewPager.
 */
package com.elreza.groupphoto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elreza.groupphoto.R;

public class MemberHomePageActivity_ViewBinding<T extends MemberHomePageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MemberHomePageActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tabhostVp = Utils.findRequiredViewAsType(source, R.id.tabhost_vp, "field 'tabhostVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabhostVp = null;

        this.target = null;
    }
}
